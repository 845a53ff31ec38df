/*
 * Turns an image into a pencil sketch by working on the luma alone. The constructor converts RGB
 * to YUV, splits the channels, sets up buffers and a square ones kernel, then runs render at once.
 * render builds a tone map from a paper image (supplied, or made by eroding or dilating the luma),
 * scales it by strength, optionally blends it back with the luma, and stores either a recoloured
 * RGB image or a one-channel sketch for getResult.
 */
package com.at.sketchify;

import java.util.ArrayList;

import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;

/**
 * Applies a pencil sketch transformation to an image.
 */

public class PencilSketch
{
    private Mat source ;
    private Mat colorImage ;
    private Mat paper;
    private Mat gray ;
    private Mat sketch ;
    private Mat tone ;
    private Mat result ;
    /**
     * 1 erodes the luma to build the paper; any other value dilates it.
     */
    private int mode ;
    /**
     * 1 and 2 blend the sketch back into colour; any other value yields the bare sketch.
     */
    private int blend ;
    private ArrayList<Mat> channels ;
    private int kernelSize ;
    private int strength ;
    /**
     * 1 when render must derive the paper from the luma, 0 when a paper image was supplied.
     */
    private int computeMask ;
    private Mat kernel ;

    public PencilSketch(Mat img_, int kernelSize_, int strength_,
                 int colorMode_, int blendMode_,
                 Mat paperImage_)
    {
       source = img_ ;
       // cvtColor below replaces this buffer with one of the source's depth.
       colorImage = new Mat( source.height(), source.width(), CvType.CV_64FC3);
       paper = new Mat( source.height(), source.width(), CvType.CV_64FC1);
       if( paperImage_ != null )
       {
          computeMask = 0 ;
          // Used as is, so it needs the source's size; render converts it in place to 64-bit
          // floats, changing the caller's Mat too.
          paper = paperImage_ ;
       }
       else
       {
          computeMask = 1 ;
       }
       gray = new Mat(source.height(), source.width(), CvType.CV_64FC1);
       sketch = new Mat( source.height(), source.width(), CvType.CV_64F);
       tone = new Mat( source.height(), source.width(), CvType.CV_64F);
       mode =  colorMode_;
       blend = blendMode_;
       channels = new ArrayList<Mat>(3);
       Imgproc.cvtColor(source, colorImage, Imgproc.COLOR_RGB2YUV);
       Core.split( colorImage, channels);
       kernelSize = kernelSize_;
       strength = strength_ ;
       // Channel 0 of YUV is the luma; it replaces the buffer allocated above.
       gray = channels.get(0);
       // All ones, so erode and dilate take the minimum or maximum over each kernelSize square.
       kernel = Mat.ones(kernelSize, kernelSize, CvType.CV_64F);
       this.render() ;
    }

    public void render()
    {
       // Every operand becomes 64-bit float so the arithmetic below neither saturates at 0 or 255
       // nor mixes types.
       gray.convertTo(gray, CvType.CV_64F);
       paper.convertTo(paper, CvType.CV_64F);
       tone.convertTo(tone, CvType.CV_64F);
       sketch.convertTo( sketch, CvType.CV_64F);
       kernel.convertTo(kernel, CvType.CV_64F);
       channels.get(1).convertTo( channels.get(1), CvType.CV_64F);
       channels.get(2).convertTo( channels.get(2), CvType.CV_64F);

       // Without a supplied paper image, derive one from the first channel
       if( computeMask == 1 )
       {
          if( mode == 1)
          {
             Imgproc.erode(gray, paper, kernel);
          }
          else
          {
             Imgproc.dilate(gray, paper, kernel);
          }
       }
       // tone = 255 - (paper - gray); paper 200 and gray 150 give 205.
       Core.subtract(paper,gray, tone);
       Core.multiply(tone, new Scalar(-1.0),tone);
       Core.add(tone,new Scalar(255), tone);

       // These steps leave factor = 1 - strength * (1 - tone / 255) in sketch; tone 205 with
       // strength 1 gives about 0.80, strength 0 gives 1.
       Core.divide(tone, new Scalar(255), sketch);
       Core.multiply(sketch, new Scalar(strength), sketch);
       Core.add(sketch, new Scalar(1.0), sketch);

       Core.subtract(sketch, new Scalar(strength), sketch);
       // Scales tone by that factor, about 165 in the example; strength 0 leaves tone unchanged.
       Core.multiply(tone, sketch, sketch);

       if (blend == 1)
       {
          // Blend 1 yields 255 - sketch + gray.
          Core.multiply(sketch, new Scalar(-1.0), sketch);
          Core.add(sketch, new Scalar(255), sketch);
          Core.add(sketch, gray, sketch);
       }
       else if ( blend == 2)
       {
          // Blend 2 yields sketch * gray / 255, a multiply blend.
          Core.multiply(sketch, gray, sketch);
          Core.divide(sketch, new Scalar(255), sketch);
       }
       if ( blend == 1 || blend == 2 )
       {
          // The sketch replaces the luma while U and V keep the original colour.
          channels.set( 0, sketch);
          Core.merge(channels, colorImage);
          // Conversion to 8 bits saturates values outside 0 to 255.
          colorImage.convertTo(colorImage, CvType.CV_8UC3);
          // Writes into source, so the constructor's input image is overwritten with the result.
          Imgproc.cvtColor(colorImage, source, Imgproc.COLOR_YUV2RGB);
          result = source ;
       }
       else
       {
          // Without blending only the one-channel sketch is returned, saturated to 8 bits.
          sketch.convertTo(sketch, CvType.CV_8UC1);
          result = sketch ;
       }
    }

    public Mat getResult()
    {
       return result ;
    }

}
