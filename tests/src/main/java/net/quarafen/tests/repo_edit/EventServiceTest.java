/*
 * Checks EventService: a listener added before any firing sees every event in firing order, while
 * one added afterwards gets only the events the service still retains, in the order the second
 * assertion expects; a disposed service reports that it is disposed and rejects firing.
 */
package net.quarafen.tests.repo_edit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.quarafen.repo_edit.services.EventService;
import net.quarafen.repo_edit.services.WeightedRetainKey;

import org.junit.jupiter.api.Test;

class EventServiceTest {

	/**
	 * Minimal WeightedRetainKey whose weight and dependency are fixed at construction; the
	 * dependent event below passes heavy as its dependsOn.
	 */
	private static final class Key implements WeightedRetainKey {
		private final double weight;
		private final Object dependsOn;

		Key(double weight, Object dependsOn) {
			this.weight = weight;
			this.dependsOn = dependsOn;
		}

		public Object getDependsOn() {
			return dependsOn;
		}

		public double getAbsoluteWeight() {
			return weight;
		}
	}

	@Test
	void retainedEventsReachLateListenersInWeightOrder() {
		EventService service = new EventService();
		List<Object> early = new ArrayList<Object>();
		service.addListener(early::add);
		Key heavy = new Key(2, null);
		service.fireEvent("heavy", heavy);
		service.fireEvent("light", new Key(1, null));
		service.fireEvent("plain");
		service.fireEvent("dependent", new Key(3, heavy));
		// a new event at the heavy key drops the events that depend on it
		service.fireEvent("heavy again", heavy);
		// plain keys keep their own events
		Object first = new Object();
		service.fireEvent("at first", first);
		service.fireEvent("at second", new Object());
		service.removeRetainedEvent(first);

		List<Object> late = new ArrayList<Object>();
		service.addListener(late::add);

		assertEquals(Arrays.asList("heavy", "light", "plain", "dependent", "heavy again", "at first", "at second"), early);
		// The expected late list: "heavy" and "dependent" are gone after "heavy again" reused the
		// heavy key, "plain" had no key, and "at first" was removed; that leaves "at second"
		// (plain Object key), then "light" (weight 1), then "heavy again" (weight 2).
		assertEquals(Arrays.asList("at second", "light", "heavy again"), late);
	}

	@Test
	void disposedServiceSaysSoAndRefusesWork() {
		EventService service = new EventService();
		service.dispose();
		assertTrue(service.isDisposed());
		// Only firing is checked after disposal, and the test expects IllegalStateException from
		// it.
		assertThrows(IllegalStateException.class, () -> service.fireEvent("x"));
	}
}
