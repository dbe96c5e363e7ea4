// Stand-in for Minecraft's renderer: records each call as one line.
package net.minecraft.client.gui;

import java.util.*;

public class GuiGraphicsExtractor {
   public final List<String> calls = new ArrayList<>();

   public void fill(int x1, int y1, int x2, int y2, int color) {
      calls.add(String.format("fill %d,%d %d,%d %08X", x1, y1, x2, y2, color));
   }

   public void outline(int x, int y, int width, int height, int color) {
      calls.add(String.format("outline %d,%d %dx%d %08X", x, y, width, height, color));
   }

   /**
    * Font and shadow go unrecorded here, while Minecraft draws text with both.
    */
   public void text(Font font, String text, int x, int y, int color, boolean shadow) {
      calls.add(String.format("text %d,%d %08X %s", x, y, color, text));
   }
}
