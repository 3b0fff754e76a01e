/*
 * Actor that shows one shop item's icon and overlays a shadow and a plus sign when the save data
 * holds none of that item. The icon is chosen once from the type in the constructor. The two
 * overlay regions are fetched lazily on the first draw, and the item count is read on every frame.
 */
package com.zensalix.supermaxadventure.resource;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zensalix.supermaxadventure.data.SaveManager;

public final class ItemIcon extends Actor {
	
	/**
	 * toString of each value (for example "burger") is the key used with SaveManager here and by
	 * ItemBuyDialog.
	 */
	public static enum ItemType {burger, ball, cola, speedboots};
	
	private ItemType type;
	private TextureRegion icon;
	private TextureRegion shadowRegion;
	private TextureRegion plusRegion;

	public ItemIcon(ItemType type) {
		super();
		
		this.type = type;
		
		switch (type) {
		case burger:
			icon = NewAssetsManager.getInstance().getTextureRegion(TexturePath.burgerIcon);
			break;
		case ball:
			icon = NewAssetsManager.getInstance().getTextureRegion(TexturePath.baseballIcon);
			break;
		case cola:
			icon = NewAssetsManager.getInstance().getTextureRegion(TexturePath.coleIcon);
			break;
		case speedboots:
			icon = NewAssetsManager.getInstance().getTextureRegion(TexturePath.speedbootsitem);
			break;
		default:
			break;
		}
		
		// Bounds are fixed at 54x50 whatever the icon's size, while draw uses each region's
		// natural size.
		setSize(54, 50);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The overlays are loaded on the first draw, not in the constructor, so their TexturePath
		// keys only need to be assigned by then.
		if (shadowRegion == null) {
			shadowRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.buyShadow);
		}
		if (plusRegion == null) {
			plusRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.itemPlus);
		}
		
		batch.draw(icon, getX(), getY());
		// Reads the count on every draw, so the overlay disappears on the first frame after an
		// item is added.
		if (SaveManager.getInstance().getItemCount(type.toString()) == 0) {
			batch.draw(shadowRegion, getX(), getY());
			batch.draw(plusRegion, getX(), getY());
		}
	}
}
