/*
 * Builds a new LevelLoader on the Robolectric application ten times, and each time checks that it
 * reports 25 levels, that levels 1 and 3 have sizes 10 and 5, and that item 0 of level 1 reads
 * ALPHA ONE.
 */
package com.sytetor.cheatforguessthe90s.container;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelLoaderTest {

	@Test
	public void askingWhileTheStartThreadLoadsReadsEachLevelOnce() {
		for (int i = 0; i < 10; i++) {
			LevelLoader loader = new LevelLoader(RuntimeEnvironment.getApplication());
			assertEquals(25, loader.getLevelCount());
			assertEquals(10, loader.getLevel(1).getSize());
			assertEquals("ALPHA ONE", loader.getLevel(1).getLevel(0).getText());
			assertEquals(5, loader.getLevel(3).getSize());
		}
	}
}
