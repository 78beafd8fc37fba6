package org.galvomex.algorithm;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.MemoryImageSource;

import org.galvomex.graphics.DoublePoint;
import org.galvomex.graphics.GraphicsUser;
import org.galvomex.plugin.BehaviourPlugInAdapter;

// A paint algorithm thread which uses a 'root' member called
// 'pixels'. This 'pixel' array is used as the memory image source
// out of which the image is created.

public abstract class MemImSrcPntAlgThrd extends PaintAlgorithmThread {

	//the pixel array of the memory image source
	protected int[] pixels = null;

///////////////////////////////////////////////////////////////////////////////
//	Constructor
///////////////////////////////////////////////////////////////////////////////
   
	/**
	* Constructs the algorithm.
	* 
	* @param owner The owning Paint Panel
	* @param p The according Plugin
	*/
	public MemImSrcPntAlgThrd(GraphicsUser owner,BehaviourPlugInAdapter p) {
		super(owner,p);	
	}

///////////////////////////////////////////////////////////////////////////////
//	Overwritten from PaintAlgorithmThread
///////////////////////////////////////////////////////////////////////////////
   
	/**
	* Getter for the pixel array.
	*/
	public int[] getPixels() {
		return pixels;
	}
	
	/**
	* We have to allocate a new array when the component had been resized.
	*/
	protected void allocateNewImage() {
		// The array holds width*height ints in row order and starts all zero. It must be rebuilt
		// whenever the size changes.
		pixels=new int[screenWidth*screenHeight];
	}
   
	/**
	* Creates an image from the memory image source and wraps it into
	* a BufferedImage.
	*/
	public BufferedImage createImage() {
		// The offset is 0 and the scan size is screenWidth, so pixel (x,y) is
		// pixels[y*screenWidth+x].
		Image img=owner.createImage(new MemoryImageSource(screenWidth,screenHeight,pixels,0,screenWidth));
		// The picture is copied into a TYPE_INT_RGB image, so any alpha in the pixel values is
		// dropped.
		BufferedImage result=new BufferedImage(screenWidth,screenHeight,BufferedImage.TYPE_INT_RGB);
		Graphics g=result.getGraphics();
		g.drawImage(img,0,0,owner);
		g.dispose();
		return result;
	}
   
	/**
	* Grid lines are not drawn here; subclasses may override this.
	*/
	public void drawGridLines(DoublePoint dpTopLeft) {
	}
}
