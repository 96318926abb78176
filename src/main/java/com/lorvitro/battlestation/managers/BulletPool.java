/*
 * Pool of 50 Bullets; newObject delegates to newBullet so that the pool hands out Bullet
 * instances.
 */
package com.lorvitro.battlestation.managers;

import fi.braretec.framework.ObjectPool;

class BulletPool extends ObjectPool
{
	@Override
	protected Object newObject()
	{
		return newBullet();
	}

	protected Bullet newBullet()
	{
		return new Bullet();
	}

	public BulletPool()
	{
		super(50);
	}

}
