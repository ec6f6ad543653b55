// Stand-in for Mojang's VertexConsumer.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

public class VertexConsumer {
    public final List<float[]> vertices = new ArrayList<>();
    private float[] vertex;

    public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
        Vector3f position = pose.pose().transformPosition(x, y, z, new Vector3f());
        vertex = new float[]{position.x, position.y, position.z, 0, 0, 0, 0, 0};
        vertices.add(vertex);
        return this;
    }

    /**
     * This ignores the colour, as setOverlay and setLight below ignore theirs, whereas Minecraft's
     * VertexConsumer writes these into the vertex.
     */
    public VertexConsumer setColor(int color) {
        return this;
    }

    public VertexConsumer setUv(float u, float v) {
        vertex[3] = u;
        vertex[4] = v;
        return this;
    }

    public VertexConsumer setOverlay(int overlay) {
        return this;
    }

    public VertexConsumer setLight(int light) {
        return this;
    }

    public VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) {
        Vector3f normal = pose.normal().transform(x, y, z, new Vector3f()).normalize();
        vertex[5] = normal.x;
        vertex[6] = normal.y;
        vertex[7] = normal.z;
        return this;
    }
}
