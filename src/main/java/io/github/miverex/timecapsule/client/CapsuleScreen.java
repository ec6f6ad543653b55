/*
 * Client screen for the capsule menu. It paints its own bevelled panel, slot wells and status
 * text, and offers six buttons that send their ids to the server as inventory button clicks. init
 * rebuilds the buttons, clearing the tracked list first. updateControls runs from init and on
 * every background draw. It shows the buttons only while the menu is editable and still in setup,
 * disables seal while the capsule is empty, and refreshes the mode label. All drawing goes through
 * a Painter over GuiGraphicsExtractor. Fills use screen coordinates, while the status text uses
 * the same panel-relative coordinates as the labels.
 */
package io.github.miverex.timecapsule.client;

import io.github.miverex.timecapsule.block.CapsuleBlockEntity;
import io.github.miverex.timecapsule.block.CapsuleTexts;
import io.github.miverex.timecapsule.menu.CapsuleMenu;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

/**
 * The capsule's screen. Draws its own panel and slot wells with plain fills;
 * the setup controls show only while the capsule can be edited.
 */
public class CapsuleScreen extends AbstractContainerScreen<CapsuleMenu> {

    private static final int WIDTH = 176;
    private static final int HEIGHT = 208;

    /**
     * Colours are ARGB with full alpha.
     */
    private static final int BORDER = 0xFF000000, HIGHLIGHT = 0xFFFFFFFF, SHADOW = 0xFF555555;
    private static final int PANEL = 0xFFC6C6C6, SLOT_EDGE = 0xFF373737, SLOT = 0xFF8B8B8B, TEXT = 0xFF404040;

    private final List<Button> controls = new ArrayList<>();
    private Button sealButton;
    private Button modeButton;
    private Tooltip emptyTooltip;

    public CapsuleScreen(CapsuleMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title, WIDTH, HEIGHT);
        // Moves the inventory label down to fit the 208-pixel panel.
        this.inventoryLabelY = 115;
    }

    @Override
    protected void init() {
        super.init();
        // init can run more than once, so the list is cleared before the new buttons go in.
        controls.clear();
        int x = leftPos + 8;
        int y = topPos + 18;

        // Button ids: 0 mode, 1-4 day steps (down big, down, up, up big), 5 seal.
        modeButton = addControl(x, y + 24, 160, Component.empty(), CapsuleBlockEntity.BUTTON_TOGGLE_MODE);
        // The day buttons sit in pairs at each end of the 160-pixel row, leaving the middle free
        // for the day count that drawStatus centres at x 88.
        addControl(x, y + 48, 24, Component.literal("<<"), CapsuleBlockEntity.BUTTON_DAYS_MINUS_10);
        addControl(x + 26, y + 48, 20, Component.literal("<"), CapsuleBlockEntity.BUTTON_DAYS_MINUS_1);
        addControl(x + 114, y + 48, 20, Component.literal(">"), CapsuleBlockEntity.BUTTON_DAYS_PLUS_1);
        addControl(x + 136, y + 48, 24, Component.literal(">>"), CapsuleBlockEntity.BUTTON_DAYS_PLUS_10);
        sealButton = addControl(x, y + 72, 160, Component.translatable("gui.timecapsule.seal"),
                CapsuleBlockEntity.BUTTON_SEAL);
        // Shown on the seal button only while it is disabled.
        emptyTooltip = Tooltip.create(Component.translatable("gui.timecapsule.seal_empty"));

        updateControls();
    }

    private Button addControl(int x, int y, int width, Component label, int buttonId) {
        // Each button is 20 pixels tall and sends only its id, so the server decides what the
        // click does.
        Button button = Button.builder(label, b -> press(buttonId)).bounds(x, y, width, 20).build();
        controls.add(button);
        return addRenderableWidget(button);
    }

    private void press(int buttonId) {
        // Without a game mode the click is dropped.
        if (minecraft != null && minecraft.gameMode != null) {
            minecraft.gameMode.handleInventoryButtonClick(menu.containerId, buttonId);
        }
    }

    private boolean editing() {
        // The controls need the player to be allowed to edit and the capsule to still be in setup.
        return menu.canEdit() && menu.isSetup();
    }

    private void updateControls() {
        boolean editing = editing();
        for (Button b : controls) b.visible = editing;
        // The active flag and tooltip change only on a transition. A new Button starts active, so
        // an empty capsule is disabled and gets its tooltip on the first update.
        if (sealButton != null && sealButton.active != menu.hasItems()) {
            sealButton.active = menu.hasItems();
            sealButton.setTooltip(sealButton.active ? null : emptyTooltip);
        }
        if (modeButton != null) {
            modeButton.setMessage(Component.translatable("gui.timecapsule.mode", CapsuleTexts.mode(menu.getMode())));
        }
    }

    /** Fills and text go through this, so the drawing code does not touch {@link GuiGraphicsExtractor} directly. */
    private interface Painter {
        void fill(int x1, int y1, int x2, int y2, int color);

        void text(Component text, int x, int y, int color);
    }

    private void drawBackground(Painter g) {
        // Running this every frame keeps the buttons and mode label in step with menu data synced
        // from the server.
        updateControls();

        int x = leftPos, y = topPos;
        // The four fills nest: a black border, then white, then grey shifted one pixel in, then
        // the panel inset by two. This leaves a white strip on the top and left and a grey strip
        // on the bottom and right.
        g.fill(x, y, x + WIDTH, y + HEIGHT, BORDER);
        g.fill(x + 1, y + 1, x + WIDTH - 1, y + HEIGHT - 1, HIGHLIGHT);
        g.fill(x + 2, y + 2, x + WIDTH - 1, y + HEIGHT - 1, SHADOW);
        g.fill(x + 2, y + 2, x + WIDTH - 2, y + HEIGHT - 2, PANEL);

        for (Slot slot : menu.slots) {
            // Slot positions are relative to the panel. Each well is a dark top-left edge, a white
            // bottom-right edge and a 16-pixel grey interior.
            int sx = x + slot.x, sy = y + slot.y;
            g.fill(sx - 1, sy - 1, sx + 17, sy + 17, SLOT_EDGE);
            g.fill(sx, sy, sx + 17, sy + 17, HIGHLIGHT);
            g.fill(sx, sy, sx + 16, sy + 16, SLOT);
        }
    }

    private void drawStatus(Painter g) {
        if (editing()) {
            Component days = CapsuleTexts.days(menu.getDays());
            // 88 is half of WIDTH, so the day count is centred on the panel.
            g.text(days, 88 - font.width(days) / 2, 72, TEXT);
            return;
        }

        // Any state not listed here shows "waiting", including setup when the player cannot edit.
        MutableComponent headline = switch (menu.getState()) {
            case CapsuleBlockEntity.STATE_SEALED -> Component.translatable("gui.timecapsule.sealed");
            case CapsuleBlockEntity.STATE_OPENED -> Component.translatable("gui.timecapsule.opened");
            default -> Component.translatable("gui.timecapsule.waiting");
        };
        g.text(headline, 8, 46, TEXT);
        g.text(Component.translatable("gui.timecapsule.sealed_for", CapsuleTexts.days(menu.getDays())), 8, 60, TEXT);
        g.text(Component.translatable("gui.timecapsule.mode", CapsuleTexts.mode(menu.getMode())), 8, 72, TEXT);
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
        drawBackground(painter(graphics));
    }

    // The status text goes on top of the default title and inventory labels.
    @Override
    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        // Status text is drawn after the default labels, so it sits on top of them.
        super.extractLabels(graphics, mouseX, mouseY);
        drawStatus(painter(graphics));
    }

    private Painter painter(GuiGraphicsExtractor graphics) {
        return new Painter() {
            @Override
            public void fill(int x1, int y1, int x2, int y2, int color) {
                graphics.fill(x1, y1, x2, y2, color);
            }

            @Override
            public void text(Component text, int x, int y, int color) {
                // The false argument draws the text without a drop shadow.
                graphics.text(font, text, x, y, color, false);
            }
        };
    }
}
