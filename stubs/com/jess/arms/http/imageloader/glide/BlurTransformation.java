/*
 * Stand-in for MVPArms (com.jess.arms), which is not served: its Glide blur transformation, handed
 * on to the served glide-transformations one.
 */
package com.jess.arms.http.imageloader.glide;

public class BlurTransformation extends jp.wasabeef.glide.transformations.BlurTransformation {

    public BlurTransformation(int radius) {
        super(radius);
    }
}
