package com.caldedex.serverstopwatch.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;

public final class ServerStopwatchClient implements ClientModInitializer {

   /** Set on join, consumed on disconnect. Single-player quitting is intentionally ignored. */
   private static boolean multiplayerSession;

   @Override
   public void onInitializeClient() {
      ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
         // A world hosted by the integrated server never sets the flag, so quitting it starts
         // nothing.
         multiplayerSession = !client.hasSingleplayerServer();
         // Connecting is not disconnecting. Entering a world clears any running stopwatch.
         DisconnectStopwatch.stop();
      });
      ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
         if (multiplayerSession) DisconnectStopwatch.restart();
         // This is cleared so that a second disconnect without a new join cannot restart the
         // timer.
         multiplayerSession = false;
      });
   }
}
