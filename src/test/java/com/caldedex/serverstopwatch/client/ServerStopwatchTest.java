/*
 * Tests the client mod through the host stub: each playSession fires join then disconnect
 * listeners, and a server session is expected to leave DisconnectStopwatch running while a
 * singleplayer one stops it. Screens loaded through the mixin loader are rendered, and their
 * recorded draw calls are matched against expected lines.
 */
package com.caldedex.serverstopwatch.client;

import static host.FabricHost.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

class ServerStopwatchTest {

   @Test
   void leavingAServerStartsTheStopwatchAndAJoinStopsIt() {
      start();
      playSession(false);
      assertTrue(DisconnectStopwatch.isRunning());
      // The join stops it; the single-player leave starts nothing.
      playSession(true);
      assertFalse(DisconnectStopwatch.isRunning());
   }

   @Test
   void theServerListAloneDrawsTheStopwatchAtItsBottomLeft() throws Exception {
      start();
      ClassLoader loader = mixinLoader();
      String serverList = "net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen";
      // Static state outlives each test because start runs only once, so this first stops any
      // stopwatch still running.
      playSession(true);
      assertLinesMatch(List.of(), render(loader, serverList));
      playSession(false);
      assertLinesMatch(List.of("fill 8,213 78,232 B0000000", "outline 8,213 70x19 FF808080", "text 14,218 FFFFFFFF ⏱",
            "text 26,218 FFFFFFFF \\d\\d:\\d\\d\\.\\d"), render(loader, serverList));
      assertLinesMatch(List.of(), render(loader, "net.minecraft.client.gui.screens.Screen"));
   }
}
