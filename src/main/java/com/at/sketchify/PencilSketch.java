package com.at.sketchify;

import java.util.ArrayList;

import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.b;
import org.opencv.core.c;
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
    private int mode ;
    private int blend ;
    private ArrayList channels ;
    private int kernelSize ;
    private int strength ;
    private int computeMask ;
    private Mat kernel ;

    public PencilSketch(Mat img_, int kernelSize_, int strength_,
                 int messageType_, int blendMode_,
                 Mat paperImage_)
    {
       // The input Mat is kept, and for blend modes 1 and 2 render writes the output back into it,
       // so the caller's image becomes the result.
       source = img_ ;
       colorImage = new Mat( source.h(), source.i(), b.A);
       paper = new Mat( source.h(), source.i(), b.y);
       // A supplied paper image replaces the allocated one and turns off deriving the paper on
       // each render.
       if( paperImage_ != null )
       {
          computeMask = 0 ;
          paper = paperImage_ ;
       }
       else
       {
          computeMask = 1 ;
       }
       gray = new Mat(source.h(), source.i(), b.y);
       sketch = new Mat( source.h(), source.i(), 6);
       tone = new Mat( source.h(), source.i(), 6);
       mode =  messageType_;
       blend = blendMode_;
       channels = new ArrayList(3);
       Imgproc.a(source, colorImage, 83);
       Core.a( colorImage, channels);
       kernelSize = kernelSize_;
       strength = strength_ ;
       // gray is the same object as channel 0, not a copy, so render's in-place work on gray also
       // changes that channel.
       gray = (Mat) channels.get(0);
       // The same size is used for both sides, so the kernel is always square.
       kernel = Mat.a(kernelSize, kernelSize, 6);
       this.render() ;
    }

    public void render()
    {
       gray.a(gray, 6);
       paper.a(paper, 6);
       tone.a(tone, 6);
       sketch.a( sketch, 6);
       kernel.a(kernel, 6);
       ((Mat)channels.get(1)).a( (Mat)channels.get(1), 6);
       ((Mat)channels.get(2)).a( (Mat)channels.get(2), 6);

       // Without a supplied paper image, derive one from the first channel
       if( computeMask == 1 )
       {
          // Mode 1 selects one kernel operation; any other value selects the other.
          if( mode == 1)
          {
             Imgproc.a(gray, paper, kernel);
          }
          else
          {
             Imgproc.b(gray, paper, kernel);
          }
       }
       Core.b(paper,gray, tone);
       Core.b(tone, new c(-1.0),tone);
       Core.d(tone,new c(255), tone);

       Core.c(tone, new c(255), sketch);
       Core.b(sketch, new c(strength), sketch);
       Core.d(sketch, new c(1.0), sketch);

       Core.a(sketch, new c(strength), sketch);
       Core.c(tone, sketch, sketch);

       // Blend values other than 1 and 2 skip recombination and return the sketch alone.
       if (blend == 1)
       {
          Core.b(sketch, new c(-1.0), sketch);
          Core.d(sketch, new c(255), sketch);
          Core.a(sketch, gray, sketch);
       }
       else if ( blend == 2)
       {
          Core.c(sketch, gray, sketch);
          Core.c(sketch, new c(255), sketch);
       }
       if ( blend == 1 || blend == 2 )
       {
          // The sketch replaces the channel the paper was derived from before the channels are
          // merged.
          channels.set( 0, sketch);
          Core.a(channels, colorImage);
          colorImage.a(colorImage, b.c);
          Imgproc.a(colorImage, source, 85);
          // result is the constructor's input object itself, not a copy.
          result = source ;
       }
       else
       {
          sketch.a(sketch, b.a);
          result = sketch ;
       }
    }

    /**
     * Holds the Mat from the last render, so calling render again can change its contents.
     */
    public Mat getResult()
    {
       return result ;
    }

}
