/*
 * Draws up to two looping background layers and an optional foreshadow layer; each null texture is
 * skipped. setX and update move all layers together. render draws the background layers in one
 * batch before the map, and renderForeShadow draws the foreshadow in a separate batch after the
 * actors. The textures are kept so that dispose can release them.
 */
package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;

public class ParallaxBackground {

    private Array<ParallaxLayer> layers = new Array<ParallaxLayer>();
    private ParallaxLayer foreshadow;
    
    private Texture bg_tex;
    private Texture fg_tex;
    private Texture fs_tex;

    /**
     * The ratios scale the scroll delta per layer: 0.9 for the base, 0.8 for the top and 0.5 for
     * the foreshadow. Lower ratios move less.
     */
    public ParallaxBackground(Texture base_layer, Texture top_layer, Texture foreshadow) {

        if(base_layer != null)
        {
			ParallaxLayer layer1 = new ParallaxLayer(base_layer, 0.9f);
			layer1.setX(0);
			layer1.setY(0);
			layers.add(layer1);
			bg_tex = base_layer;
        }
        
        if(top_layer != null)
        {
            ParallaxLayer layer2 = new ParallaxLayer(top_layer, 0.8f);
            layer2.setX(0);
            layer2.setY(0);
            layers.add(layer2);
            fg_tex = top_layer;
        }
        
        // add the foreshadow
        if(foreshadow != null)
        {
            this.foreshadow = new ParallaxLayer(foreshadow, 0.5f);
            this.foreshadow.setX(0);
            // Aligns the foreshadow to the top of the 480-high view. A 100-pixel texture sits at y
            // 380.
            this.foreshadow.setY(480 - foreshadow.getHeight());
            fs_tex = foreshadow;
        }
    }

    public void reset() {

        for (ParallaxLayer layer : layers) {
        	layer.reset();
        }
        
        if(foreshadow != null)
        {
            foreshadow.reset();
            // The layer reset puts y back to 0, so the top alignment is applied again afterwards.
            foreshadow.setY(480.0f - foreshadow.getHeight());
        }
    }
    
    public void setX(float x) {
    	for (ParallaxLayer layer : layers) {
    		layer.setX(x);
        }
    	if(foreshadow != null)
        {
            foreshadow.setX(x);
        }
    }

    public void update(float delta, float moveSpeed) {
        for (ParallaxLayer layer : layers) {
            layer.update(delta, moveSpeed);
        }
        if(foreshadow != null)
        {
            foreshadow.update(delta, moveSpeed);
        }
    }

    public void render(Batch batch) {
    	batch.begin();
        // Without a base texture nothing covers the frame, so it is cleared to black instead.
        if(bg_tex == null)
        {
        	Gdx.gl.glClearColor(0, 0, 0, 1);
        	Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        }
        
        for (int i = 0; i < layers.size; i++) {
            layers.get(i).draw(batch);
        }
        batch.end();
    }

    public void renderForeShadow(Batch batch) {
        batch.begin();
        if(foreshadow != null)
        {
            foreshadow.draw(batch);
        }
        batch.end();
    }
    
    public void dispose() {
    	if(bg_tex != null)
    		bg_tex.dispose();
    	if(fg_tex != null)
    		fg_tex.dispose();
    	if(fs_tex != null)
    		fs_tex.dispose();
    }
}
