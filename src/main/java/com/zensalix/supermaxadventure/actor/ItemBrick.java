/*
 * Renders a map brick or item box and reacts when Max hits it. setHit either shatters a breakable
 * brick into four flying pieces or calls showItem, which spawns the box's item above it and lowers
 * the matching counter. The counters set in initItem decide when becomeEmptyBox switches the
 * drawing to an empty box and flags the shared BrickBody, whose vertical position act mirrors
 * every frame. A Coins box that runs out opens a reward dialog through showRewardDialog, and
 * showTreasure pays the treasure, empties the box and resumes the game.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zensalix.supermaxadventure.actor.items.AxeActor;
import com.zensalix.supermaxadventure.actor.items.FishActor;
import com.zensalix.supermaxadventure.actor.items.HiddenCoinActor;
import com.zensalix.supermaxadventure.actor.items.HolyWaterActor;
import com.zensalix.supermaxadventure.actor.items.PieceActor;
import com.zensalix.supermaxadventure.actor.items.SpeedBootsActor;
import com.zensalix.supermaxadventure.actor.items.Strawberry;
import com.zensalix.supermaxadventure.actor.items.Vine;
import com.zensalix.supermaxadventure.behavior.BrickBody;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.controller.MaxController;
import com.zensalix.supermaxadventure.data.SoundManager;
import com.zensalix.supermaxadventure.game.GameScreen;
import com.zensalix.supermaxadventure.resource.AnimationPath;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;
import com.zensalix.supermaxadventure.stage.NewLevelStage;
import com.zensalix.supermaxadventure.stage.RewardDialog;

public class ItemBrick extends TileActor {

    // coin
    int coinCount;
    // big fish or axe
    int powerUpCount;
    // holy water
    int holyWaterCount;
    // speed boots
    int speedBootsCount;
    // strawberry
    int lifeCount;
    // spawn position and size of popped items
    Vector2 itemPosition;
    /**
     * Set once in initItem from the tile rectangle: items are 80% of the tile size, so a 32x32
     * tile pops 25.6x25.6 items.
     */
    Vector2 itemSize;
    float elapsedTime;
    /**
     * Wall-clock time in milliseconds of the previous coin from a Coins box; showItem uses the gap
     * to decide how many coins one hit drains.
     */
    long lastCoinTime;
    // box status
    boolean empty;
    // brick status
    boolean breakable;
    boolean ready;
    /**
     * Map data holding PropertyID (the box kind), ReplaceID, Piece and the bounds; it is read on
     * every draw and every hit.
     */
    MapObject objectData;
    // animation control
    float stateTime;
    // game object reference
    BrickBody tile;

    /**
     * The map position is copied into the screen rectangle before initItem runs, because initItem
     * derives the item spawn point from it; tile is the physics body that act follows.
     */
    public ItemBrick(MapObject objectData) {
        super(objectData);
        this.objectData = objectData;
        this.screenRectangle.x = objectData.bounds.x;
        this.screenRectangle.y = objectData.bounds.y;
        stateTime = 0;
        tile = objectData.owner;
        initItem();
        ready = false;
    }

    @Override
    public void act(float delta) {
        elapsedTime += delta;
        stateTime += delta;
        // Follows the body's vertical position, lowered by 0.3 world units, so a bump of the body
        // moves the drawn brick too; x stays at the map position.
        screenRectangle.y = transformToScreen(tile.getY() - 0.3f);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Drawing is skipped while the body's x lies outside the window from 12.5 units left of
        // the screen edge position to 25.5 units right of it.
        if (!isInCamera())
            return;
        if (isOutLeftEdge()) {
            this.remove();
        }
        super.draw(batch, parentAlpha);

        // Render texture
        if (objectData.getProperty("PropertyID").equals("Brick")) {
            batch.draw(objectData.region
                    , screenRectangle.x
                    , screenRectangle.y
                    , screenRectangle.width
                    , screenRectangle.height
            );

        } else {
            if (empty) {
                batch.draw(NewAssetsManager.getInstance().getTextureRegion(TexturePath.TileSet1_EmptyBox)
                        , screenRectangle.x
                        , screenRectangle.y
                        , screenRectangle.width
                        , screenRectangle.height);
            } else {
                // Vine, Coins and Life boxes look like ordinary bricks until emptied; other full
                // boxes play the shine animation, timed by stateTime.
                if (objectData.getProperty("PropertyID").equals("Vine") || objectData.getProperty("PropertyID").equals("Coins") || objectData.getProperty("PropertyID").equals("Life")) {
                    batch.draw(NewAssetsManager.getInstance().getTextureRegion(TexturePath.TileSet1_Brick)
                            , screenRectangle.x
                            , screenRectangle.y
                            , screenRectangle.width
                            , screenRectangle.height
                    );
                } else {
                    batch.draw(NewAssetsManager.getInstance().getAnimation(AnimationPath.brickShine).getKeyFrame(stateTime)
                            , screenRectangle.x
                            , screenRectangle.y
                            , screenRectangle.width
                            , screenRectangle.height
                    );
                }
            }
        }

    }

    @Override
    public void reset() {
    }

    @Override
    public void beginContact(Contact contact, Fixture f1, Fixture f2) {
    }

    @Override
    public void preSolve(Contact contact, Fixture fixtureA, Fixture fixtureB) {
    }

    private boolean isInCamera() {
        return tile.getX() < WorldUtils.getScreenEdgePosition() + 25f + 0.5f
                && tile.getX() > WorldUtils.getScreenEdgePosition() - 12.5f;
    }

    private boolean isOutLeftEdge() {
        return tile.getX() < WorldUtils.getScreenEdgePosition() - 12.5f;
    }

    /**
     * Spawns one item of the box's kind at itemPosition, on the brick's z index, and plays its
     * pop; each branch lowers its own counter, and reaching zero calls becomeEmptyBox. A null
     * PropertyID does nothing.
     */
    public void showItem() {

        if (objectData.getProperty("PropertyID") != null) {

            String property = objectData.getProperty("PropertyID");
            // Fish and Axe boxes are one kind that picks its item from Max's size at the moment of
            // the hit, which is why both share powerUpCount.
            if ("Fish".equals(property) || "Axe".equals(property)) {
                // Small Max gets a fish, otherwise an axe
                if (MaxController.getInstance().isSmall()) {
                    property = "Fish";
                } else {
                    property = "Axe";
                }
            }

            if(property.equals("Coin")){
                HiddenCoinActor hiddenCoinActor = new HiddenCoinActor(itemPosition.x, itemPosition.y, itemSize.x, itemSize.y);
                getStage().addActor(hiddenCoinActor);
                hiddenCoinActor.setZIndex(getZIndex());
                hiddenCoinActor.pop();
                coinCount--;
                if(coinCount==0)
                    becomeEmptyBox();
                MaxController.getInstance().addCoins(1);
                SoundManager.getInstance().playSound("audio/coin.wav", 1);
            }else if(property.equals("Coins")){
                HiddenCoinActor hiddenCoinActor = new HiddenCoinActor(itemPosition.x, itemPosition.y, itemSize.x, itemSize.y);
                getStage().addActor(hiddenCoinActor);
                hiddenCoinActor.setZIndex(getZIndex());
                hiddenCoinActor.pop();
                // The first hit (count still 10) takes one coin; later hits take one coin per full
                // 500 ms since the previous hit, at least one. Example: hits at 0 ms, 1200 ms and
                // 1500 ms leave 9, then 9-2=7, then 7-1=6, while the player still gets one coin
                // per hit.
                if(coinCount!=10){
                    coinCount-=Math.max(1,Math.floor((System.currentTimeMillis()-lastCoinTime)/500f));
                }else{
                    coinCount--;
                }
                lastCoinTime = System.currentTimeMillis();
                // A used-up Coins box opens the reward dialog instead of calling becomeEmptyBox
                // here; showTreasure is the method that empties it.
                if(coinCount<=0)
                    showRewardDialog();
                MaxController.getInstance().addCoins(1);
                SoundManager.getInstance().playSound("audio/coin.wav", 1);
            }else if (property.equals("Life")||property.equals("LifeBrick")) {
                Strawberry item = new Strawberry(itemPosition.x, itemPosition.y, itemSize.x, itemSize.y);
                getStage().addActor(item);
                item.setZIndex(getZIndex());
                item.pop();
                lifeCount--;
                if(lifeCount==0)
                    becomeEmptyBox();
                SoundManager.getInstance().playSound("audio/powerup.mp3", 1);
            } else if (property.equals("Fish")) {
                // The fish is spawned at half the usual item height.
                FishActor item = new FishActor(itemPosition.x, itemPosition.y, itemSize.x, itemSize.y * 0.5f);
                getStage().addActor(item);
                item.setZIndex(getZIndex());
                item.pop();
                powerUpCount--;
                if(powerUpCount==0)
                    becomeEmptyBox();
                SoundManager.getInstance().playSound("audio/powerup.mp3", 1);
            } else if (property.equals("Axe")) {
                AxeActor item = new AxeActor(itemPosition.x, itemPosition.y, itemSize.x, itemSize.y);
                getStage().addActor(item);
                item.setZIndex(getZIndex());
                item.pop();
                powerUpCount--;
                if(powerUpCount==0)
                    becomeEmptyBox();
                SoundManager.getInstance().playSound("audio/powerup.mp3", 1);
            } else if (property.equals("HolyWater")) {
                HolyWaterActor item = new HolyWaterActor(itemPosition.x, itemPosition.y, itemSize.x, itemSize.y);
                getStage().addActor(item);
                item.setZIndex(getZIndex());
                item.pop();
                holyWaterCount--;
                if(holyWaterCount==0)
                    becomeEmptyBox();
                SoundManager.getInstance().playSound("audio/powerup.mp3", 1);
            } else if (property.equals("SpeedBoots")) {
                SpeedBootsActor item = new SpeedBootsActor(itemPosition.x, itemPosition.y, itemSize.x, itemSize.y);
                getStage().addActor(item);
                item.setZIndex(getZIndex());
                item.pop();
                speedBootsCount--;
                if(speedBootsCount==0)
                    becomeEmptyBox();
                SoundManager.getInstance().playSound("audio/powerup.mp3", 1);
            } else if (property.equals("Vine")) {
                // The vine is placed from the map bounds, 10 units above the brick rather than at
                // itemPosition, and the box empties on the first hit.
                Vine item = new Vine(objectData.bounds.x, objectData.bounds.y + 10);
                getStage().addActor(item);
                item.setZIndex(getZIndex());
                item.pop();
                becomeEmptyBox();
            }
        }

    }

    /**
     * Splits the brick's screen rectangle into four half-size PieceActors with the Piece texture,
     * pushing the left pair left and the right pair right; the pair on the y+height/2 row gets the
     * stronger upward push of 15. Pieces need levelStage, but the sound and body removal request
     * run either way.
     */
    private void shatter() {
        // get position of tile
        float width = screenRectangle.width;
        float height = screenRectangle.height;
        float x = screenRectangle.x;
        float y = screenRectangle.y;
        Stage stage = MaxController.getInstance().levelStage;
        if (stage != null) {
            // Create pieces and animate them
            PieceActor pieceTopLeft = new PieceActor((String) objectData.properties.get("Piece"), x, y, width * 0.5f, height * 0.5f);
            PieceActor pieceTopRight = new PieceActor((String) objectData.properties.get("Piece"), x + width * 0.5f, y, width * 0.5f, height * 0.5f);
            PieceActor pieceBottomLeft = new PieceActor((String) objectData.properties.get("Piece"), x, y + height * 0.5f, width * 0.5f, height * 0.5f);
            PieceActor pieceBottomRight = new PieceActor((String) objectData.properties.get("Piece"), x + width * 0.5f, y + height * 0.5f, width * 0.5f, height * 0.5f);

            stage.addActor(pieceTopLeft);
            stage.addActor(pieceTopRight);
            stage.addActor(pieceBottomLeft);
            stage.addActor(pieceBottomRight);

            pieceTopLeft.push(-5f, 5f);
            pieceTopRight.push(5f, 5f);
            pieceBottomLeft.push(-5f, 15f);
            pieceBottomRight.push(5f, 15f);
        }
        SoundManager.getInstance().playSound("audio/breakblock.wav", 1);
        // Only flags the body; setHit removes this actor right after the call.
        tile.removeRequested = true;
    }

    /**
     * Only boxes whose map data has a ReplaceID turn empty and flag the body with freezeRequested;
     * for others nothing changes and setHit keeps calling showItem.
     */
    public void becomeEmptyBox() {
        if (objectData.getProperty("ReplaceID") != null) {
            empty = true;
            tile.freezeRequested = true;
        }
    }

    /**
     * Sets breakable for Brick only and gives the box one item of its kind, or ten coins for
     * Coins. Example for a 32x32 tile at (100, 64): item size 25.6x25.6, offsetX 2.56, spawn point
     * (102.56, 99.2), just above the tile.
     */
    private void initItem() {
        empty = false;
        if (objectData.getProperty("PropertyID").equals("Brick")) {
            breakable = true;
        } else {
            breakable = false;
        }
        float width = screenRectangle.width * 0.8f;
        float height = screenRectangle.height * 0.8f;
        float offsetX = width * 0.1f;
        itemPosition = new Vector2(screenRectangle.x + offsetX, screenRectangle.y + 1.1f * screenRectangle.height);
        itemSize = new Vector2(width, height);
        coinCount = 0;
        powerUpCount = 0;
        holyWaterCount = 0;
        speedBootsCount = 0;
        if ("Coin".equals(objectData.getProperty("PropertyID"))) {
            coinCount = 1;
        } else if ("Coins".equals(objectData.getProperty("PropertyID"))) {
            coinCount = 10;
        } else if ("Fish".equals(objectData.getProperty("PropertyID"))) {
            powerUpCount = 1;
        } else if ("HolyWater".equals(objectData.getProperty("PropertyID"))) {
            holyWaterCount = 1;
        } else if ("Axe".equals(objectData.getProperty("PropertyID"))) {
            powerUpCount = 1;
        } else if ("SpeedBoots".equals(objectData.getProperty("PropertyID"))) {
            speedBootsCount = 1;
        } else if ("Life".equals(objectData.getProperty("PropertyID")) || "LifeBrick".equals(objectData.getProperty("PropertyID"))) {
            lifeCount = 1;
        } else if ("Brick".equals(objectData.getProperty("PropertyID"))) {
            breakable = true;
        }
    }

    /**
     * A breakable brick shatters only when Max is not small, and this actor is removed; small Max
     * just bumps it. Item boxes give an item while not empty and play the bump sound once empty.
     */
    public void setHit(boolean isBelow) {
        System.out.println("Hit by Max");
        if (breakable) {
            if (!MaxController.getInstance().isSmall()) {
                breakable = false;
                shatter();
                this.remove();
            } else {
                SoundManager.getInstance().playSound("audio/bump.wav", 1);
            }
        } else {
            if (!empty) {
                showItem();
            } else {
                SoundManager.getInstance().playSound("audio/bump.wav", 1);
            }
        }
    }

    public boolean isEmpty() {
        return empty;
    }

    /**
     * Pauses the game, the HUD stop timer and the level stage, then opens a 400x240 RewardDialog
     * that holds this brick; the stage must be a NewLevelStage whose screen is a GameScreen, or
     * the casts throw. showTreasure reverses each pause step.
     */
    private void showRewardDialog(){
        NewLevelStage levelStage = (NewLevelStage) getStage();
        final GameScreen gameScreen = (GameScreen) levelStage.getScreen();
        MaxController.getInstance().pauseGame();
        levelStage.getHUDStage().disableStoptimer();
        MaxController.getInstance().levelStage.stopStage();


        RewardDialog rewardDialog = (RewardDialog) gameScreen.createDialog(RewardDialog.class, new Vector2(400f, 240f));
        rewardDialog.addItemBrick(this);
        rewardDialog.install();
    }

    /**
     * Pays the reward: a 30-coin CoinGenerator above the brick while it is still on a stage, or a
     * flat 20 coins otherwise, then empties the box and resumes the game, HUD timer and stage.
     */
    public void showTreasure() {
        CoinGenerator coinGenerator = new CoinGenerator();
        coinGenerator.setShowVideoAd(false);
        coinGenerator.setNumCoins(30);
        coinGenerator.setPosition(itemPosition.x, itemPosition.y);
        if (getStage() != null) {
            getStage().addActor(coinGenerator);
        } else {
            MaxController.getInstance().addCoins(20);
        }
        becomeEmptyBox();
        MaxController.getInstance().resumeGame();
        MaxController.getInstance().levelStage.getHUDStage().enableStoptimer();
        MaxController.getInstance().levelStage.resumeStage();
    }
}
