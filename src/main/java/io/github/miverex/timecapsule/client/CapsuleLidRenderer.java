/*
 * Draws the capsule's lid as six textured quads submitted as custom geometry, so it can turn
 * independently of the block model. extractRenderState copies a snapshot into a State each frame:
 * whether the block state has SEALED, the sealed flag, the facing rotation, and the lid angle.
 * submit resolves the sprites, applies the facing turn and the hinge turn to the pose stack, and
 * queues drawLid. drawLid walks FACES and picks each face's texture, swapping in the sealed top.
 * It maps the pixel rectangle into the sprite's atlas region and emits four vertices per face with
 * the captured light.
 */
package io.github.miverex.timecapsule.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import io.github.miverex.timecapsule.TimeCapsule;
import io.github.miverex.timecapsule.block.CapsuleBlock;
import io.github.miverex.timecapsule.block.CapsuleBlockEntity;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.sprite.SpriteGetter;
import net.minecraft.client.resources.model.sprite.SpriteId;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.Vec3;

/**
 * Draws the capsule's lid as custom geometry from the block-entity renderer,
 * so it can swing open on its hinge.
 */
public class CapsuleLidRenderer implements BlockEntityRenderer<CapsuleBlockEntity, CapsuleLidRenderer.State> {

    /**
     * The lid box, one row of nineteen floats per face, in pixels:
     * {@code nx ny nz}, then four vertices as {@code (x y z)}, then the
     * texture rectangle {@code u1 v1 u2 v2}.
     */
    private static final float[][] FACES = {
            { 0, 0, -1, 15, 14, 1, 15, 10, 1, 1, 10, 1, 1, 14, 1, 1, 2, 15, 6},
            { 0, 0, 1, 1, 14, 15, 1, 10, 15, 15, 10, 15, 15, 14, 15, 1, 2, 15, 6},
            { 1, 0, 0, 15, 14, 15, 15, 10, 15, 15, 10, 1, 15, 14, 1, 1, 2, 15, 6},
            {-1, 0, 0, 1, 14, 1, 1, 10, 1, 1, 10, 15, 1, 14, 15, 1, 2, 15, 6},
            { 0, 1, 0, 1, 14, 1, 1, 14, 15, 15, 14, 15, 15, 14, 1, 1, 1, 15, 15},
            { 0, -1, 0, 1, 10, 15, 1, 10, 1, 15, 10, 1, 15, 10, 15, 1, 1, 15, 15}
    };

    /** The lid's textures; {@link #FACE_TEXTURE} picks one per face. */
    private static final String[] TEXTURES = {
            "block/time_capsule_front",
            "block/time_capsule_side",
            "block/time_capsule_top",
            "block/time_capsule_inside",
            "block/time_capsule_top_sealed"
    };

    /** The index in {@link #TEXTURES} each face of {@link #FACES} draws. */
    private static final int[] FACE_TEXTURE = {0, 1, 1, 1, 2, 3};

    /** The top face's index in {@link #FACES}. */
    private static final int TOP_FACE = 4;

    /** The index in {@link #TEXTURES} of the top drawn while the capsule is sealed. */
    private static final int SEALED_TOP = 4;

    /**
     * Parallel to TEXTURES by index, so FACE_TEXTURE and SEALED_TOP index this array and the
     * per-frame sprite array the same way.
     */
    private static final SpriteId[] SPRITES = new SpriteId[TEXTURES.length];

    static {
        for (int i = 0; i < TEXTURES.length; i++) {
            // Every lid texture is looked up in the block atlas, which matches the render type
            // used in submit.
            SPRITES[i] = new SpriteId(TextureAtlas.LOCATION_BLOCKS, TimeCapsule.id(TEXTURES[i]));
        }
    }

    /** What the lid needs to draw one capsule. */
    public static class State extends BlockEntityRenderState {
        /**
         * When false, the other fields are not refreshed and submit draws nothing.
         */
        boolean visible;
        boolean sealed;
        float facingAngle;
        float lidAngle;
    }

    public CapsuleLidRenderer(BlockEntityRendererProvider.Context context) {
        // Kept to resolve the SpriteIds into atlas sprites on each submit.
        this.sprites = context.sprites();
    }

    private final SpriteGetter sprites;

    @Override
    public State createRenderState() {
        return new State();
    }

    @Override
    public void extractRenderState(CapsuleBlockEntity blockEntity, State state, float partialTicks,
                                   Vec3 cameraPos, ModelFeatureRenderer.CrumblingOverlay crumblingOverlay) {
        BlockEntityRenderer.super.extractRenderState(blockEntity, state, partialTicks, cameraPos, crumblingOverlay);
        BlockState blockState = blockEntity.getBlockState();
        // getValue throws for a property the state lacks, so SEALED is checked before anything is
        // read.
        state.visible = blockState.hasProperty(CapsuleBlock.SEALED);
        if (state.visible) {
            state.sealed = blockState.getValue(CapsuleBlock.SEALED);
            state.facingAngle = facingAngle(blockState);
            // Openness is scaled to degrees about the hinge: 1 gives 90 and 0.5 gives 45.
            // partialTicks lets the swing interpolate between ticks.
            state.lidAngle = blockEntity.lidOpenness(partialTicks) * 90f;
        }
    }

    @Override
    public void submit(State state, PoseStack pose, SubmitNodeCollector queue, CameraRenderState camera) {
        if (!state.visible) return;

        // Indexed like SPRITES, so texture index i always maps to sprite[i].
        TextureAtlasSprite[] sprite = new TextureAtlasSprite[SPRITES.length];
        for (int i = 0; i < SPRITES.length; i++) {
            sprite[i] = sprites.get(SPRITES[i]);
        }
        // The geometry callback runs later and captures these values and the sprite array rather
        // than reading the state.
        final int lightCoords = state.lightCoords;
        final boolean sealed = state.sealed;

        // Push and pop keep both rotations local to this lid.
        pose.pushPose();
        place(pose, state.facingAngle, state.lidAngle);
        queue.submitCustomGeometry(pose, RenderTypes.entityCutout(TextureAtlas.LOCATION_BLOCKS),
                (render, out) -> drawLid(render, out, sprite, sealed, lightCoords));
        pose.popPose();
    }

    /**
     * Lids stay drawn up to 128 blocks away.
     */
    public int getViewDistance() {
        return 128;
    }

    /** The Y rotation that turns the lid box to the capsule's facing. */
    private static float facingAngle(BlockState state) {
        // Direction.toYRot gives SOUTH 0, WEST 90, NORTH 180 and EAST 270. So a north-facing
        // capsule gets 0 and draws FACES unturned, while south gets 180.
        return 180f - state.getValue(BlockStateProperties.HORIZONTAL_FACING).toYRot();
    }

    // Turn to the facing around the block centre, then lift the lid around its hinge.
    private static void place(PoseStack pose, float facingAngle, float lidAngle) {
        // Pivots are in block units. The facing turns about the block's vertical centre line. The
        // hinge is the line along X at y 10/16, z 15/16, which is the bottom back edge of the lid
        // box (y 10 to 14, z 1 to 15). Each call post-multiplies, so the hinge turn is applied to
        // vertices first and then carried round by the facing turn.
        pose.rotateAround(Axis.YP.rotationDegrees(facingAngle), 0.5f, 0.0f, 0.5f);
        pose.rotateAround(Axis.XP.rotationDegrees(lidAngle), 0.0f, 10.0f / 16.0f, 15.0f / 16.0f);
    }

    private static void drawLid(PoseStack.Pose pose, VertexConsumer out,
                                TextureAtlasSprite[] sprite, boolean sealed, int lightCoords) {
        // Each row gives the normal at 0 to 2, corners at offsets 3, 6, 9 and 12, and the pixel
        // texture rectangle at 15 to 18.
        for (int f = 0; f < FACES.length; f++) {
            float[] q = FACES[f];
            // Only the top face changes texture when sealed. The other faces always use
            // FACE_TEXTURE.
            TextureAtlasSprite s = sprite[sealed && f == TOP_FACE ? SEALED_TOP : FACE_TEXTURE[f]];
            float u1 = u(s, q[15]), v1 = v(s, q[16]);
            float u2 = u(s, q[17]), v2 = v(s, q[18]);
            // Corners take texture corners in the order (u1,v1), (u1,v2), (u2,v2), (u2,v1). On the
            // first face, the upper corner at y 14 gets v1 and the lower corner at y 10 gets v2.
            vertex(pose, out, q, 3, u1, v1, lightCoords);
            vertex(pose, out, q, 6, u1, v2, lightCoords);
            vertex(pose, out, q, 9, u2, v2, lightCoords);
            vertex(pose, out, q, 12, u2, v1, lightCoords);
        }
    }

    private static float u(TextureAtlasSprite s, float px) {
        // A pixel value of 0 to 16 maps linearly across the sprite. For example, px 8 lands
        // halfway between U0 and U1, and the same holds for v.
        return s.getU0() + (s.getU1() - s.getU0()) * px / 16f;
    }

    private static float v(TextureAtlasSprite s, float px) {
        return s.getV0() + (s.getV1() - s.getV0()) * px / 16f;
    }

    private static void vertex(PoseStack.Pose pose, VertexConsumer out, float[] q, int at,
                               float u, float v, int light) {
        // Pixel coordinates become block units by dividing by 16. Colour -1 sets every ARGB bit,
        // which is opaque white, so the texture shows unchanged. The normal goes through the pose
        // so shading follows the lid's turn.
        out.addVertex(pose, q[at] / 16f, q[at + 1] / 16f, q[at + 2] / 16f)
                .setColor(-1).setUv(u, v).setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(light).setNormal(pose, q[0], q[1], q[2]);
    }
}
