package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;

/**
 * Label drawn from three images: top, stretched middle and bottom.
 */
public class ThreePartLabel{

    private float height, posY, posX;

    private float scaleFactor;//for the height of the middle part
    private float textScale;//for horizontal scaling

    private Color tint;

    private final Animation topFont;
    private final Animation middleFont;
    private final Animation bottomFont;

    /**
     * All three images are loaded at construction.
     */
    public ThreePartLabel(String topText, String middleText, String bottomText){
        topFont = AssetLoader.load(topText, true);
        middleFont = AssetLoader.load(middleText, true);
        bottomFont = AssetLoader.load(bottomText, true);
    }

    public void draw(SpriteBatch batch){
        if (tint != null)
            batch.setColor(tint);

        middleFont.draw(0, posY, posX + height / 2, textScale, scaleFactor, 0, batch);
        topFont.draw(0, posY, posX + height - 10, textScale, 1, 0, batch);
        bottomFont.draw(0, posY, posX + 10, textScale, 1, 0, batch);

        // The batch is reset to opaque white, not to its color from before this draw.
        if (tint != null)
            batch.setColor(1, 1, 1, 1f);
    }

    public void setHeight(float height){
        this.height = height;

        float f = middleFont.getHeight(0);//middle frame height
        float m = topFont.getHeight(0);//top frame height
        float n = bottomFont.getHeight(0);//bottom frame height
        float k = 12;

        // With height 200, top and bottom 30 each and a middle of 20, the factor is (200 - 60 +
        // 12) / 20 = 7.6.
        scaleFactor = (height - m - n + k) / f;
    }

    /**
     * Takes y first, then x.
     */
    public void setPosition(float y, float x){
        posY = y;
        posX = x;
    }

    public void setScale(float scale){
        // The scale is a target width over the middle frame width, plus 0.017: 200 over 100 gives
        // 2.017.
        textScale = (scale / middleFont.getWidth(0)) + 0.017f;
    }

    public void setTint(Color color){
        tint = color;
    }

    public Color getTint(){
        return tint;
    }
}
