/*
 * Checks the MAC address listing against the kernel's own interface list under /sys/class/net, so
 * the first test runs only on Linux. It also checks the AIX parser on canned command output.
 */
package net.quarafen.repo_edit.networkinfo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

class NetworkInfoTest {

	@Test
	void listsTheMacAddressesOfThisMachine() throws IOException {
		// what the kernel knows of the interfaces that are up, less the all-zero loopback address
		Set<String> expected = new TreeSet<String>();
		try (Stream<Path> interfaces = Files.list(Paths.get("/sys/class/net"))) {
			for (Path netIf : (Iterable<Path>) interfaces::iterator) {
				String mac = Files.readString(netIf.resolve("address")).trim().replace(":", "");
				// Integer.decode accepts the 0x-prefixed hexadecimal that the flags file holds;
				// bit 0 of the flags marks the interface as up.
				boolean up = (Integer.decode(Files.readString(netIf.resolve("flags")).trim()) & 1) != 0;
				if (up && !mac.isEmpty() && !mac.matches("0+"))
					expected.add(mac);
			}
		}
		Set<String> listed = new TreeSet<String>();
		List<NetworkInfo.MacInfo> infos = NetworkInfo.getMacAdressInfo();
		for (NetworkInfo.MacInfo info : infos)
			if (!info.mac.matches("0+"))
				listed.add(info.mac);

		// Both sides are sets, so order and duplicates don't matter here; the next line ties the
		// first entries of the two listings together.
		assertEquals(expected, listed);
		assertEquals(NetworkInfo.getAllMacAddresses().get(0), infos.get(0).mac);
	}

	@Test
	void anAixAdapterWithoutAddressLeavesTheNextOneItsDescription() {
		NetworkInfo aix = new AixNetworkInfo() {
			@Override
			protected String runConsoleCommand(String[] command) {
				return "  ent0  U0.1-P1-I1/E1  Gigabit Adapter\n    Part Number.......80P4547\n"
						+ "  ent1  U0.1-P1-I2/E1  Ethernet Adapter\n    Network Address.............0002556E2D9A\n";
			}
		};
		// ent0 has no Network Address line, so only ent1 yields an entry, with its address in
		// lower case and its own description rather than ent0's.
		List<NetworkInfo.MacInfo> infos = aix.parseMacAdressInfo();
		assertEquals(1, infos.size());
		assertEquals("0002556e2d9a", infos.get(0).mac);
		assertEquals("(ent1)Ethernet Adapter", infos.get(0).description);
	}
}
