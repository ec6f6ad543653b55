// Stand-in for Minecraft's Direction.
package net.minecraft.core;

public enum Direction {
    NORTH(180), SOUTH(0), WEST(90), EAST(270);

    private final float yRot;

    Direction(float yRot) {
        this.yRot = yRot;
    }

    public float toYRot() {
        return yRot;
    }

    public Direction getOpposite() {
        return switch (this) {
            case NORTH -> SOUTH;
            case SOUTH -> NORTH;
            case WEST -> EAST;
            case EAST -> WEST;
        };
    }

    /** The direction an entity turned by yRot degrees looks in. */
    public static Direction fromYRot(double yRot) {
        Direction[] byQuarter = {SOUTH, WEST, NORTH, EAST};
        return byQuarter[Math.floorMod((int) Math.floor(yRot / 90.0 + 0.5), 4)];
    }
}
