// Stand-in for Minecraft's ModelFeatureRenderer: here only the crumbling overlay's type.
package net.minecraft.client.renderer.feature;

public class ModelFeatureRenderer {
    public static class CrumblingOverlay {
    }
}
