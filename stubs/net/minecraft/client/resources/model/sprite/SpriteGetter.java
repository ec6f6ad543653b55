// Stand-in for Minecraft's SpriteGetter.
package net.minecraft.client.resources.model.sprite;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public class SpriteGetter {
    private final Map<SpriteId, TextureAtlasSprite> sprites = new HashMap<>();

    /**
     * An unknown id gets the next 1/16-wide cell here, not a loaded texture.
     */
    public TextureAtlasSprite get(SpriteId id) {
        TextureAtlasSprite sprite = sprites.get(id);
        if (sprite == null) {
            int index = sprites.size();
            sprite = new TextureAtlasSprite(index / 16f, (index + 1) / 16f, 0f, 1 / 16f);
            sprites.put(id, sprite);
        }
        return sprite;
    }
}
