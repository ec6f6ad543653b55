// Stand-in for Minecraft's RenderType: a name and a texture; the stand-in draws nothing to a screen.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public record RenderType(String name, Identifier texture) {
}
