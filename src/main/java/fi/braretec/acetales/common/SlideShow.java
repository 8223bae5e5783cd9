package fi.braretec.acetales.common;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

/** A slideshow of contents which backgrounds and text that scroll */
public class SlideShow {
	
	private final Array<SlideElement> elements;
	private SlideElement current;
	private float scrollX;
	@SuppressWarnings("unused")
	private float scrollY;
	private boolean finished;
	private int index;
	private boolean looping;
	
	/**
	Constructs a slideshow from SlideElements 
	@param slides the element available for the slideshow
	*/
	public SlideShow(Array<SlideElement> slides) {
		this.elements = slides;
		// An empty list marks the show finished at once and leaves current null, so act does
		// nothing.
		if(slides.size > 0) {
			index = 0;
			current = slides.get(index);
			looping = false;
		} else {
			finished = true;
		}
	}

	/** Updates all slide elements */
	public void update() {
		for(SlideElement e : elements) {
			e.update();
		}
	}
	
	public void draw(SpriteBatch batch) {
		if(looping) {
			for(SlideElement e : elements) {
				e.draw(batch, scrollX,scrollY);
			}
		} else {
			// When not looping, only the first element is drawn, shifted by the scroll.
			if(elements.size > 0)
				elements.get(0).draw(batch,scrollX,scrollY);
		}
	}
	
	/** @return True if the displaying of slides has been completed */
	public boolean isFinished() {
		return this.finished;
	}

	/**Transition to next screen if available*/
	public void next() {
		// Moving past the last slide keeps index on the last one and sets finished.
		index++;
		if(index >= elements.size) {
			index--;
			this.finished = true;
		} else {
			current = elements.get(index);
		}
	}

	public void setLooping(boolean b) {
		this.looping = b;
	}

	/** Updates animations and scrolling of content */
	public void act(float delta) {
		if(this.current != null) {
			current.act(delta);
			// Scroll eases toward -index*800. With index 1, scrollX 0 and delta 1/60, the step is
			// -40. Steps under 0.01 are dropped.
			float dx = (-index * 800) - scrollX;
			
			dx = dx * delta * 3;
			if(Math.abs(dx) < 0.01)
				return;
			scrollX+=dx;
		}
	}
}
