// Stand-in for Minecraft's Button.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class Button {
    private int x;
    private int y;
    private int width;
    private int height;
    private final OnPress onPress;
    private Component message;
    private Tooltip tooltip;
    public boolean visible = true;
    public boolean active = true;

    private Button(Component message, OnPress onPress) {
        this.message = message;
        this.onPress = onPress;
    }

    public static Builder builder(Component message, OnPress onPress) {
        return new Builder(new Button(message, onPress));
    }

    public Component getMessage() {
        return message;
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    public void setTooltip(Tooltip tooltip) {
        this.tooltip = tooltip;
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public void onPress() {
        onPress.onPress(this);
    }

    /**
     * Draws flat gray rectangles and a plain text tooltip beside the mouse, where the game uses
     * button sprites and a tooltip box.
     */
    public void render(GuiGraphicsExtractor graphics, Font font, int mouseX, int mouseY) {
        graphics.fill(x, y, x + width, y + height, 0xFF000000);
        graphics.fill(x + 1, y + 1, x + width - 1, y + height - 1, active ? 0xFF6F6F6F : 0xFF2C2C2C);
        graphics.text(font, message, x + (width - font.width(message)) / 2, y + 6, active ? 0xFFFFFFFF : 0xFFA0A0A0, true);
        if (tooltip != null && isMouseOver(mouseX, mouseY)) {
            graphics.text(font, tooltip.message, mouseX + 12, mouseY - 12, 0xFFFFFFFF, true);
        }
    }

    public interface OnPress {
        void onPress(Button button);
    }

    /**
     * The bounds are written into the one button, and build returns that same object on every
     * call, whereas the game's builder makes a new button.
     */
    public record Builder(Button button) {
        public Builder bounds(int x, int y, int width, int height) {
            button.x = x;
            button.y = y;
            button.width = width;
            button.height = height;
            return this;
        }

        public Button build() {
            return button;
        }
    }
}
