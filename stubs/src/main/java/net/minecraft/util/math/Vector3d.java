// Stand-in for Minecraft 1.16.5's Vector3d: a position.
package net.minecraft.util.math;

public class Vector3d {
    public final double x, y, z;

    public Vector3d(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    @Override
    public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
