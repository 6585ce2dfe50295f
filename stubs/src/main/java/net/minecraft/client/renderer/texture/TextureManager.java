// Stand-in for Minecraft 1.16.5's TextureManager: binds a texture from the resources
// (assets/NAMESPACE/PATH); one that they do not hold is reported missing.
package net.minecraft.client.renderer.texture;

import net.minecraft.client.gui.AbstractGui;
import net.minecraft.util.ResourceLocation;

public class TextureManager {
    private String bound = "none";

    /** bindTexture */
    public void func_110577_a(ResourceLocation location) {
        String path = "assets/" + location.getNamespace() + "/" + location.getPath();
        boolean present = Thread.currentThread().getContextClassLoader().getResource(path) != null;
        bound = present ? location.toString() : "MISSING:" + location;
        if (!present) AbstractGui.FRAME.add("missing texture " + location);
    }

    public String bound() { return bound; }
}
