/*
 * Checks that EventManager notifies each listener once per event even when it was added twice. A
 * listener removed during a notification still gets that event but no later ones.
 */
package net.quarafen.repo_edit.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class EventManagerTest {

	@Test
	void eventManagerNotifiesEachListenerOnceEvenIfOneLeaves() {
		EventManager<String, Integer> manager = new EventManager<String, Integer>();
		List<String> calls = new ArrayList<String>();
		IEventListener<String, Integer> second = (source, event) -> calls.add("second " + source + event);
		IEventListener<String, Integer> first = (source, event) -> {
			calls.add("first " + source + event);
			manager.removeListener(second);
		};
		manager.addListener(first);
		manager.addListener(first);
		manager.addListener(second);

		manager.notifyListener("s", 1);
		manager.notifyListener("s", 2);

		// "second s1" shows that removing a listener during event 1 doesn't skip it for that
		// event; the missing "second s2" shows that the removal took effect.
		assertEquals(Arrays.asList("first s1", "second s1", "first s2"), calls);
		manager.clearListeners();
		manager.notifyListener("s", 3);
		assertFalse(calls.contains("first s3"));
	}
}
