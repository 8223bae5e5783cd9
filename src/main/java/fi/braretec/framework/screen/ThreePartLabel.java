/*
 * Loads three images on construction and draws them as a vertical label. The middle image is
 * stretched around half the height, the top image sits near the top edge and the bottom image near
 * the base, all sharing one horizontal scale. setHeight and setScale must run before draw,
 * otherwise the scales stay 0.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetLoader;

/**
 * Label drawn from three images: top, stretched middle and bottom.
 */
public class ThreePartLabel{

    private float height, posX, posY;

    private float scaleFactor;//for the height of the middle part
    private float textScale;//for horizontal scaling

    private Color tint;

    private final Animation topImage;
    private final Animation middleImage;
    private final Animation bottomImage;

    public ThreePartLabel(String topName, String middleName, String bottomName){
        topImage = AssetLoader.load(topName, true);
        middleImage = AssetLoader.load(middleName, true);
        bottomImage = AssetLoader.load(bottomName, true);
    }

    public void draw(SpriteBatch batch){
        if (tint != null)
            batch.setColor(tint);

        // Draws the middle first, so the top and bottom caps cover its ends. The caps are inset by
        // 10 from each edge.
        middleImage.draw(0, posX, posY + height / 2, textScale, scaleFactor, 0, batch);
        topImage.draw(0, posX, posY + height - 10, textScale, 1, 0, batch);
        bottomImage.draw(0, posX, posY + 10, textScale, 1, 0, batch);

        // Resets the batch colour to opaque white, not to the colour it had before.
        if (tint != null)
            batch.setColor(1, 1, 1, 1f);
    }

    public void setHeight(float height){
        this.height = height;

        float f = middleImage.getHeight(0);//middle frame height
        float m = topImage.getHeight(0);//top frame height
        float n = bottomImage.getHeight(0);//bottom frame height
        float k = 12;

        // Stretches the middle image to fill the height left by the caps, plus 12 of overlap.
        // Example: height 200, caps of 30 each and a middle of 20 give (200-30-30+12)/20 = 7.6.
        scaleFactor = (height - m - n + k) / f;
    }

    public void setPosition(float x, float y){
        posX = x;
        posY = y;
    }

    public void setScale(float scale){
        // Converts a target width into a scale using the middle frame's width, plus 0.017.
        // Example: 300 over a width of 100 gives 3.017.
        textScale = (scale / middleImage.getWidth(0)) + 0.017f;
    }

    public void setTint(Color color){
        tint = color;
    }

    public Color getTint(){
        return tint;
    }
}
