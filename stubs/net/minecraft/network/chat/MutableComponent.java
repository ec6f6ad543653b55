// Stand-in for Minecraft's MutableComponent.
package net.minecraft.network.chat;

import java.util.Arrays;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String key;
    private final Object[] args;

    MutableComponent(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    /** The stand-in shows plain text. */
    public MutableComponent withStyle(ChatFormatting... formats) {
        return this;
    }

    /** The text with its arguments in place; a key with no English text shows as itself. */
    @Override
    public String getString() {
        if (key == null) {
            return (String) args[0];
        }
        Object[] shown = Arrays.stream(args)
                .map(arg -> arg instanceof Component component ? component.getString() : String.valueOf(arg))
                .toArray();
        return String.format(Language.getOrDefault(key), shown);
    }
}
