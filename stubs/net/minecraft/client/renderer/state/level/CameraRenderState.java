// Stand-in for Minecraft's CameraRenderState: the stand-in draws from no camera.
package net.minecraft.client.renderer.state.level;

public class CameraRenderState {
}
