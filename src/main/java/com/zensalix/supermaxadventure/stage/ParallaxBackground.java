package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.f_2;
import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.m;
import com.badlogic.gdx.utils.a_2;

public class ParallaxBackground {

    private a_2<ParallaxLayer> layers = new a_2<ParallaxLayer>();
    private ParallaxLayer foreshadow;
    
    private m bg_tex;
    private m fg_tex;

    public ParallaxBackground(m base_layer, m top_layer, m foreshadow) {

        if(base_layer != null)
        {
			ParallaxLayer layer1 = new ParallaxLayer(base_layer, 0.9f);
			layer1.setX(0);
			layer1.setY(0);
			layers.a(layer1);
			bg_tex = base_layer;
        }
        
        if(top_layer != null)
        {
            ParallaxLayer layer2 = new ParallaxLayer(top_layer, 0.8f);
            layer2.setX(0);
            layer2.setY(0);
            layers.a(layer2);
            fg_tex = top_layer;
        }
        
        // add the foreshadow
        if(foreshadow != null)
        {
            this.foreshadow = new ParallaxLayer(foreshadow, 0.5f);
            this.foreshadow.setX(0);
            this.foreshadow.setY(480 - foreshadow.c());
        }
    }

    public void reset() {

        for (ParallaxLayer layer : layers) {
        	layer.reset();
        }
        
        if(foreshadow != null)
        {
            foreshadow.reset();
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

    public void render(b_2 batch) {
    	batch.a();
        if(bg_tex == null)
        {
        	f_2.g.glClearColor(0, 0, 0, 1);
        	f_2.g.glClear(16384); // GL_COLOR_BUFFER_BIT
        }
        
        for (int i = 0; i < layers.b; i++) {
            layers.a(i).draw(batch);
        }
        batch.b();
    }

    public void renderForeShadow(b_2 batch) {
        batch.a();
        if(foreshadow != null)
        {
            foreshadow.draw(batch);
        }
        batch.b();
    }
    
    public void dispose() {
    	if(bg_tex != null)
    		bg_tex.dispose();
    	if(fg_tex != null)
    		fg_tex.dispose();
    }
}
