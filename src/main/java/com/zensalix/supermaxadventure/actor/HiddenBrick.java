/*
 * Hides a pickup inside a brick that is built from a map object: the constructor makes the trigger
 * body, links it back to this actor and reads the PropertyID to fill one remaining-count field.
 * Each showItem call spawns one popping item above the brick and decrements that item's count. It
 * switches the brick to its empty state when the count reaches zero. From then on, draw overlays
 * the empty-box texture, and isEmpty reports the state to callers.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.zensalix.supermaxadventure.actor.items.AxeActor;
import com.zensalix.supermaxadventure.actor.items.FishActor;
import com.zensalix.supermaxadventure.actor.items.HiddenCoinActor;
import com.zensalix.supermaxadventure.actor.items.HolyWaterActor;
import com.zensalix.supermaxadventure.actor.items.SpeedBootsActor;
import com.zensalix.supermaxadventure.actor.items.Strawberry;
import com.zensalix.supermaxadventure.actor.items.Vine;
import com.zensalix.supermaxadventure.behavior.HiddenBrickTrigger;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.controller.MaxController;
import com.zensalix.supermaxadventure.data.SoundManager;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

/**
 * 隐藏砖块，可弹出道具。
 */
public class HiddenBrick extends GameActor {

    // 纹理尺寸
    private static final float textureWidth = 32;
    /**
     * Width and height of the trigger body passed to WorldUtils.createHiddenBrick.
     */
    private static final float textureHeight = 32;

    // 特殊的弹出项目
    private Vector2 itemPosition;
    /**
     * Spawn point and size for popped items, fixed once in initItem from the screen rectangle at
     * construction time.
     */
    private Vector2 itemSize;

    // 最大数量
    private int maxCoinNum = 0;
    /**
     * Fish and Axe share this counter because showItem may swap one for the other.
     */
    private int maxItemNum = 0; // axe or fish only
    private int maxLifeNum = 0;
    private int maxHolyWaterNum = 0;
    private int maxSpeedBootsNum = 0;

    // 砖块是否为空
    private boolean empty;

    private HiddenBrickTrigger body;
    private MapObject object;

    /**
     * 创建砖块。
     * @param object 地图对象。
     */
    public HiddenBrick(MapObject object) {
        super(object);

        // 精灵体
        body = WorldUtils.createHiddenBrick(object.bounds.x, object.bounds.y + (object.bounds.height - textureHeight), textureWidth, textureHeight);
        // The body above keeps its 32-unit height but is shifted so its top lines up with the top
        // of the map bounds; for example bounds.y 100 and height 48 give a body y of 116. The
        // back-reference lets the trigger reach this brick.
        body.hiddenBrick = this;

        // 砖块里面的弹出项目
        initItem(object);
        // Stored for showItem, which reads PropertyID again and uses the bounds for Vine
        // placement.
        this.object = object;
    }

    private void initItem(MapObject object) {
        empty = false;

        // 图像尺寸及其坐标
        float targetWidth = screenRectangle.width * 0.8F;
        float targetHeight = screenRectangle.height * 0.8F;

        // The item box is 80% of the brick on screen, offset by 10% of that box; for a 40-wide
        // brick the box is 32 wide and starts 3.2 to the right.
        float targetX = screenRectangle.x + 0.1F * targetWidth;
        // The item starts just above the brick, 1.1 brick-heights up from its bottom edge.
        float targetY = screenRectangle.y + screenRectangle.height * 1.1F;

        itemPosition = new Vector2(targetX, targetY);
        itemSize = new Vector2(targetWidth, targetHeight);

        // Only one counter is made non-zero below. An unknown PropertyID or Vine leaves all
        // counters at zero.
        maxCoinNum = 0;
        maxItemNum = 0;
        maxLifeNum = 0;
        maxHolyWaterNum = 0;
        maxSpeedBootsNum = 0;
        if ("Coin".equals(object.getProperty("PropertyID"))) {
            maxCoinNum = 1; // 1枚硬币
        } else if ("Coins".equals(object.getProperty("PropertyID"))) {
            // A Coins brick stays non-empty for 10 calls to showItem, each giving one coin.
            maxCoinNum = 10; // 最多10枚硬币
        } else if ("Fish".equals(object.getProperty("PropertyID"))) {
            maxItemNum = 1; // fish
        } else if ("HolyWater".equals(object.getProperty("PropertyID"))) {
            maxHolyWaterNum = 1; // holy water
        } else if ("Axe".equals(object.getProperty("PropertyID"))) {
            maxItemNum = 1; // axe
        } else if ("SpeedBoots".equals(object.getProperty("PropertyID"))) {
            maxSpeedBootsNum = 1; // speed boot
        } else if ("Life".equals(object.getProperty("PropertyID")) || "LifeBrick".equals(object.getProperty("PropertyID"))) {
            // life
            maxLifeNum = 1;
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

         // The empty-box texture is drawn over whatever the superclass drew, using the brick's own
         // screen rectangle.
         if (empty) {
            batch.draw((NewAssetsManager.getInstance().getTextureRegion(TexturePath.TileSet1_EmptyBox)), screenRectangle.x, screenRectangle.y, screenRectangle.width, screenRectangle.height);
          }
    }

    /**
     * 弹出项目。
     */
    public void showItem() {
        // A brick without PropertyID spawns nothing and never becomes empty.
        if(object.getProperty("PropertyID") != null) {
            String itemName = object.getProperty("PropertyID");
            // The item depends on Max's current size: a small Max gets Fish and any other size
            // gets Axe, whichever was mapped.
            if ("Fish".equals(itemName)||"Axe".equals(itemName)) {
                if(MaxController.getInstance().isSmall()) {
                    itemName = "Fish";
                } else {
                    itemName = "Axe";
                }
            }

            // Coin and Coins differ only in their starting count; each call pops one coin, credits
            // one coin to the controller and plays the coin sound.
            if (itemName.equals("Coin")||itemName.equals("Coins")) {
                HiddenCoinActor coin = new HiddenCoinActor(itemPosition.x, itemPosition.y, itemSize.x, itemSize.y);
                getStage().addActor(coin);
                // setZIndex only takes effect once the actor has a parent, so it comes after
                // addActor and places the item at the brick's depth.
                coin.setZIndex(getZIndex());
                coin.pop();
                // When this reaches zero the brick turns empty; for Coin that is after the first
                // call.
                maxCoinNum--;
                if (maxCoinNum == 0) {
                    becomeEmpty();
                }
                MaxController.getInstance().addCoins(1);
                SoundManager.getInstance().playSound("audio/coin.wav", 1);
                return;
            }

            if (itemName.equals("Life")||itemName.equals("LifeBrick")) {
                Strawberry strawberry = new Strawberry(itemPosition.x, itemPosition.y, itemSize.x, itemSize.y);
                getStage().addActor(strawberry);
                strawberry.setZIndex(getZIndex());
                strawberry.pop();
                maxLifeNum--;
                if (maxLifeNum == 0) {
                    becomeEmpty();
                }
                SoundManager.getInstance().playSound("audio/powerup.mp3", 1);
                return;
            }

            if (itemName.equals("Fish")) {
                // The fish uses half the item box height.
                FishActor fish = new FishActor(itemPosition.x, itemPosition.y, itemSize.x, itemSize.y * 0.5F);
                getStage().addActor(fish);
                fish.setZIndex(getZIndex());
                fish.pop();
                maxItemNum--;
                if (maxItemNum == 0) {
                    becomeEmpty();
                }
                SoundManager.getInstance().playSound("audio/powerup.mp3", 1);
                return;
            }

            if (itemName.equals("Axe")) {
                AxeActor axe = new AxeActor(itemPosition.x, itemPosition.y, itemSize.x, itemSize.y);
                getStage().addActor(axe);
                axe.setZIndex(getZIndex());
                axe.pop();
                maxItemNum--;
                if (maxItemNum == 0) {
                    becomeEmpty();
                }
                SoundManager.getInstance().playSound("audio/powerup.mp3", 1);
                return;
            }

            if (itemName.equals("HolyWater")) {
                HolyWaterActor holyWater = new HolyWaterActor(itemPosition.x, itemPosition.y, itemSize.x, itemSize.y);
                getStage().addActor(holyWater);
                holyWater.setZIndex(getZIndex());
                holyWater.pop();
                maxHolyWaterNum--;
                if (maxHolyWaterNum == 0) {
                    becomeEmpty();
                }
                SoundManager.getInstance().playSound("audio/powerup.mp3", 1);
                return;
            }

            if (itemName.equals("SpeedBoots")) {
                SpeedBootsActor speedBoots = new SpeedBootsActor(itemPosition.x, itemPosition.y, itemSize.x, itemSize.y);
                getStage().addActor(speedBoots);
                speedBoots.setZIndex(getZIndex());
                speedBoots.pop();
                maxSpeedBootsNum--;
                if (maxSpeedBootsNum == 0) {
                    becomeEmpty();
                }
                SoundManager.getInstance().playSound("audio/powerup.mp3", 1);
                return;
            }

            if(itemName.equals("Vine")) {
                // The vine is placed from the raw map bounds, 10 units above their y. It empties
                // the brick at once without any counter.
                Vine vine = new Vine(object.bounds.x, object.bounds.y+10);
                getStage().addActor(vine);
                vine.setZIndex(getZIndex());
                vine.pop();
                becomeEmpty();
            }
        }
    }

    private void becomeEmpty() {
        empty = true;
    }

    /**
     * Reports whether the last available item has been given out.
     */
    public boolean isEmpty() {
        return empty;
    }
}
