/*
 * Runs a daily login reward dialog with a ten-day streak. The constructor first derives each day's
 * status from the saved progress and the last claim time. It resets the streak when claims were
 * not on consecutive calendar days or all ten days were taken. Then it adds the background, the
 * close button, an animation and, on top, ten AwardActors that share the AwardBean objects. A
 * touch on the claimable day switches it to the claiming state, grants the reward, logs an event
 * and saves the new progress and claim time; the close button dismisses the dialog.
 */
package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.zensalix.supermaxadventure.ads.GameEvent;
import com.zensalix.supermaxadventure.data.DateUtil;
import com.zensalix.supermaxadventure.data.PlatformService;
import com.zensalix.supermaxadventure.data.SaveManager;
import com.zensalix.supermaxadventure.resource.AnimationActor;
import com.zensalix.supermaxadventure.resource.AnimationPath;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

import java.util.HashMap;

public class DailyAwardStage extends DialogStage {
    /**
     * Kind of reward. award() switches on it to choose the SaveManager call, and its name also
     * appears in the toast and serves as the analytics key.
     */
    enum AWARDTYPE {
        gem, burger, cola, ball, coin, LUCKY;
    }

    /**
     * One day's reward. Besides the statuses listed on the field, the value 4 marks a day claimed
     * while this dialog is open, which drives the claim animation.
     */
    class AwardBean {
        AWARDTYPE type;
        int amount;//number of item
        int day; //第多少天
        int status; // 1：已领取,2：未领取,3：不可领取

        public AwardBean(AWARDTYPE type, int amount, int day, int status) {
            this.type = type;
            this.amount = amount;
            this.day = day;
            this.status = status;
        }
    }

    /**
     * Index i holds day i + 1. configDailyAward fills it, and each AwardActor reads status from
     * the same object, so changing a bean's status changes what its actor draws.
     */
    AwardBean[] beans;

    /**
     * Overlay for one day's slot: it draws only a state marker (finished mark, shadow or claim
     * animation), and its bounds are the touch target for claiming.
     */
    class AwardActor extends com.badlogic.gdx.scenes.scene2d.Actor {

        /**
         * Seconds spent in status 4. It is reset to 0 whenever the status is anything else, so the
         * claim animation starts from its first frame.
         */
        float stateTime = 0;
        private Vector2 shadowPos;
        private AwardBean bean;
        private int num;
        private com.badlogic.gdx.graphics.g2d.TextureRegion shadowRegion;
        private com.badlogic.gdx.graphics.g2d.TextureRegion finishedRegion;
        private com.badlogic.gdx.graphics.g2d.Animation<com.badlogic.gdx.graphics.g2d.TextureRegion> animation;

        /**
         * Stores the slot origin for draw and sets 76x81 bounds there, so drawing and hit
         * detection use the same origin. It must be called before the first draw, since shadowPos
         * starts null.
         */
        public void setContentV(float x, float y) {
            shadowPos = new Vector2(x, y);
            this.setBounds(x, y, 76, 81);
        }

        public AwardActor(AwardBean bean) {
            this.bean = bean;
            this.num = bean.amount;
            shadowRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.dailyAwardShadow);

            finishedRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.dailyGetFin);
            animation = NewAssetsManager.getInstance().getAnimation(AnimationPath.dailyGet);
        }

        @Override
        public void act(float delta) {
            super.act(delta);
            if (bean.status == 4) {
                stateTime += delta;
            } else {
                stateTime = 0;
            }

        }

        @Override
        public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {

            // Drawing uses offsets from shadowPos rather than the actor position. Status 2 draws
            // nothing over the slot.
            switch (bean.status) {
                case 1:
                    batch.draw(finishedRegion, shadowPos.x + 12, shadowPos.y + 6, 48, 43);
                    break;
                case 2:
                    //可领取
                    break;
                case 3:
                    //绘制背影

                    batch.draw(shadowRegion, shadowPos.x - 2f, shadowPos.y - 2f, 76, 81);
                    break;

                // The animation frame is drawn at its own region size, since no width or height is
                // passed.
                case 4:
                    //领取中
                    batch.draw(animation.getKeyFrame(stateTime), shadowPos.x + 12, shadowPos.y + 6);

                    break;
            }
        }
    }

    int states[];
    AwardActor[] actors;
    private long daylong = 62400000L;

    /**
     * Computes the statuses from saved progress. Example: with progress 3 and the last claim
     * yesterday, the streak holds, so days 1 to 3 get 1, day 4 gets 2 and days 5 to 10 get 3. If
     * the last claim was today, day 4 also gets 3.
     */
    private void configDailyAward() {
        // Read before the possible reset below, so the same-day test keeps using the last real
        // claim time.
        long rewardTime = SaveManager.getInstance().saveData.rewardTime;

        int rewardProgress = SaveManager.getInstance().saveData.rewardProgress; //领到第几天


        long now = System.currentTimeMillis();
        //判断是否连续，不连续或已领满10天则重置
        if (!isContinueAward() || rewardProgress == 10) {
            SaveManager.getInstance().setRewardProgress(0); //不持续，清空领奖进度
            SaveManager.getInstance().setRewardTime(0L);
        }
        // 1：已领取，2：可领取，3：不可领取
        states = new int[10]; //是否已经领奖
        //配置状态
        int progress = SaveManager.getInstance().saveData.rewardProgress;
        // At most one day, index progress, can get status 2, so a single dialog offers one claim
        // at most.
        for (int i = 0; i <= 9; i++) {
            //已完成
            if ((i + 1) <= progress) {
                states[i] = 1;
            } else if ((i + 1) == (progress + 1) && (!DateUtil.isSameDay(now, rewardTime))) {
                //可领取
                states[i] = 2;

            } else {
                //不可领取
                states[i] = 3;
            }
        }

        // Each day number equals its index + 1; touchDown saves that number as the new progress.
        beans = new AwardBean[10];

        beans[0] = new AwardBean(AWARDTYPE.coin, 100, 1, states[0]);
        beans[1] = new AwardBean(AWARDTYPE.gem, 1, 2, states[1]);
        beans[2] = new AwardBean(AWARDTYPE.coin, 200, 3, states[2]);
        beans[3] = new AwardBean(AWARDTYPE.gem, 10, 4, states[3]);
        beans[4] = new AwardBean(AWARDTYPE.LUCKY, 2, 5, states[4]);
        beans[5] = new AwardBean(AWARDTYPE.gem, 20, 6, states[5]);
        beans[6] = new AwardBean(AWARDTYPE.coin, 1000, 7, states[6]);
        beans[7] = new AwardBean(AWARDTYPE.gem, 30, 8, states[7]);
        beans[8] = new AwardBean(AWARDTYPE.coin, 2000, 9, states[8]);
        beans[9] = new AwardBean(AWARDTYPE.LUCKY, 10, 10, states[9]);
    }

    private void initDailyAwardActor() {
        actors = new AwardActor[10];
        for (int i = 0; i < 10; i++) {
            actors[i] = new AwardActor(beans[i]);
            addActor(actors[i]);
        }
        // Two rows of five slots: days 1 to 5 on the upper row at y 165, days 6 to 10 below at y
        // 72.
        actors[0].setContentV(178, 165);
        actors[1].setContentV(272, 165);
        actors[2].setContentV(364, 165);
        actors[3].setContentV(457, 165);
        actors[4].setContentV(550, 165);

        actors[5].setContentV(178, 72);
        actors[6].setContentV(272, 72);
        actors[7].setContentV(364, 72);
        actors[8].setContentV(457, 72);
        actors[9].setContentV(550, 72);
    }

    public DailyAwardStage(Vector2 origin) {
        super(origin);
        // Must run before initDailyAwardActor, which builds the actors from beans.
        configDailyAward();


        Image background = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.dailyAwardBg));
        background.setBounds(138, 41, 524, 398);
        addActor(background);

        Image close = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.dialogClose));
        close.setBounds(623, 397, 49, 49);
        addActor(close);
        close.setName("close");

        AnimationActor maxBlink = new AnimationActor(NewAssetsManager.getInstance().getAnimation(AnimationPath.maxBlink));
        maxBlink.setPlay(true);
        maxBlink.setPosition(274, 300);
        addActor(maxBlink);


        // Added after the background, so the award actors lie above it and receive the hits inside
        // their slots.
        initDailyAwardActor();
    }

    //领取是否连续
    private boolean isContinueAward() {
        long rewardTime = SaveManager.getInstance().saveData.rewardTime;
        long now = DateUtil.getLoadTime();

        // Example: a claim at 23:00 yesterday checked at 08:00 today gives a 9-hour gap with epoch
        // days one apart, so the streak continues. A claim two calendar days ago fails both tests
        // and the streak resets.
        long condition = now - rewardTime;
        long oneDay = 1000L * 60 * 60 * 24;
        long twoDays = 2 * oneDay;

        //判断奖励有没有连续：1，昨日领奖，2，今日已领奖
        if ((condition > 0 && condition < twoDays && (DateUtil.toEpochDay(rewardTime) + 1 == DateUtil.toEpochDay(now))) ||
                DateUtil.isSameDay(rewardTime, now)) {
            return true;
        } else {
            return false;
        }
    }

    public DailyAwardStage() {
        this(null);
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        Vector3 touchPoint = new Vector3(x, y, 0);
        getViewport().getCamera().unproject(touchPoint);
        com.badlogic.gdx.scenes.scene2d.Actor target = hit(touchPoint.x, touchPoint.y, true);

        if (target != null && target instanceof AwardActor) {
            AwardActor actor = ((AwardActor) target);

            // Only status 2 can be claimed. Setting it to 4 blocks a second claim of the same day
            // in this dialog and starts the animation in act.
            if (actor.bean.status == 2) {
                //开始领取
                actor.bean.status = 4;

                PlatformService.getInstance().showToast("You get " + actor.bean.amount + " " + actor.bean.type);
                award(actor.bean);

                //统计
                HashMap<String, String> hm = new HashMap<String, String>();
                // The analytics map holds one entry, keyed by the type name with the amount as its
                // value, for example "coin" to "100".
                hm.put(actor.bean.type + "", actor.bean.amount + "");
                PlatformService.getInstance().logEvent(GameEvent.UI_AWARD.name(), hm);

                // Saving the day as progress moves it up by exactly one, because only day progress
                // + 1 is claimable. The saved claim time makes the next build treat that day as
                // taken today.
                SaveManager.getInstance().setRewardProgress(actor.bean.day);
                SaveManager.getInstance().setRewardTime(DateUtil.getLoadTime());
            }

        } else if (target != null &&
                ("shadow".equals(target.getName()) || "close".equals(target.getName()))) {
            // Touching close or shadow dismisses the dialog. Any other touch, including one on a
            // day that is not claimable, is consumed without effect.
            back();
        }
        return true;
    }

    //领取
    private void award(AwardBean bean) {
        // Applies a bean to the saved data. Coins and gems add the bean's amount, while burger,
        // cola and ball add a single item only when none is owned, ignoring the amount.
        switch (bean.type) {
            case coin:
                SaveManager.getInstance().addCoins(bean.amount);
                break;
            case gem:
                SaveManager.getInstance().addGems(bean.amount);
                break;
            case burger:
                if (SaveManager.getInstance().getItemCount("burger") == 0) {
                    SaveManager.getInstance().addItem("burger");
                }
                break;
            case cola:
                if (SaveManager.getInstance().getItemCount("cola") == 0) {
                    SaveManager.getInstance().addItem("cola");

                }
                break;
            case ball:
                if (SaveManager.getInstance().getItemCount("ball") == 0) {
                    SaveManager.getInstance().addItem("ball");

                }
                break;
        }
    }

}
