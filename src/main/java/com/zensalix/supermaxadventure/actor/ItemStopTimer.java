/*
 * Draws a countdown bar of up to nine segments that drop one at a time, turning from green to
 * yellow to red and removing the actor when none remain. setTotalTime spreads a chosen duration
 * over the nine segments, and isTimeOut reports when the count has reached zero.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

public class ItemStopTimer extends Actor {
    private TextureRegion progressBar;
    private TextureRegion progressFrame;
    private float elapsedTime;
    private float timeScale=1.0f;
    private float totalTime = 9.0f;
    public ItemStopTimer(){
        elapsedTime =0;
        progressBar = NewAssetsManager.getInstance().getTextureRegion(TexturePath.greenprogress);
        progressFrame = NewAssetsManager.getInstance().getTextureRegion(TexturePath.progressframe);
        setScale(1.0f);
    }

    /**
     * Each segment lasts timeScale seconds, so 18 seconds gives 2 seconds per segment; the call
     * also restarts the count and the green bar.
     */
    public void setTotalTime(float totalScoringTime) {
        timeScale = totalScoringTime/9.0f;
        this.totalTime = 9.0f;
        this.elapsedTime =0;
        progressBar = NewAssetsManager.getInstance().getTextureRegion(TexturePath.greenprogress);
    }

    public boolean isTimeOut(){
        return totalTime<=0;
    }

    @Override
    public void act(float delta) {
        elapsedTime+=delta;
        if(elapsedTime>= timeScale){
            totalTime--;
            elapsedTime=0;
        }
        // Segments 5 and 4 are yellow and 2 and 1 red; at exactly 6 or 3 no branch matches and the
        // previous colour stays.
        if(totalTime<6&&totalTime>3){
            progressBar = NewAssetsManager.getInstance().getTextureRegion(TexturePath.yellowprogress);
        }else if(totalTime<3&&totalTime>0){
            progressBar = NewAssetsManager.getInstance().getTextureRegion(TexturePath.redprogress);
        }else if(totalTime<=0){
            this.remove();
        }
        super.act(delta);
    }

    @Override
    public float getWidth() {
        return progressFrame.getRegionWidth();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Frame first, then one bar image per remaining segment, shifted 2 pixels into the frame;
        // a timeScale of zero or less draws nothing.
        if(timeScale>0){
            batch.draw(progressFrame,getX(),getY(),progressFrame.getRegionWidth(),progressFrame.getRegionHeight());
            for(int i=0;i<totalTime;i++){
                batch.draw(progressBar,getX()+i*progressBar.getRegionWidth()+2,getY()+2,progressBar.getRegionWidth(),progressBar.getRegionHeight());
            }
        }
    }
}
