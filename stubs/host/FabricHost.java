// Stand-in for Fabric Loader and the game.
package host;

import com.caldedex.serverstopwatch.client.ServerStopwatchClient;

import java.io.IOException;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;
import org.objectweb.asm.tree.*;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.util.Annotations;

public final class FabricHost {

   private static final String MIXIN = "com/caldedex/serverstopwatch/client/mixin/ScreenMixin";
   private static final String SCREEN = "net/minecraft/client/gui/screens/Screen";
   private static boolean started;

   public static void main(String[] args) throws Exception {
      start();
      playSession(args.length > 0 && args[0].equals("singleplayer"));
      Thread.sleep(1500);
      render(mixinLoader(), "net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen").forEach(System.out::println);
   }

   public static void start() {
      if (started) return;
      started = true;
      new ServerStopwatchClient().onInitializeClient();
   }

   public static void playSession(boolean singleplayer) {
      Minecraft client = new Minecraft();
      client.singleplayer = singleplayer;
      ClientPlayConnectionEvents.JOIN.listeners.forEach(listener -> listener.onPlayReady(null, null, client));
      ClientPlayConnectionEvents.DISCONNECT.listeners.forEach(listener -> listener.onPlayDisconnect(null, client));
   }

   public static List<String> render(ClassLoader loader, String screen) throws Exception {
      Object instance = loader.loadClass(screen).getConstructor().newInstance();
      GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
      instance.getClass().getMethod("extractRenderState", GuiGraphicsExtractor.class, int.class, int.class, float.class)
            .invoke(instance, graphics, 0, 0, 0f);
      return graphics.calls;
   }

   // Defines the screens, Screen with the mixin; other classes stay shared with the parent.
   public static ClassLoader mixinLoader() {
      return new ClassLoader(FabricHost.class.getClassLoader()) {
         @Override
         protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            if (!name.startsWith("net.minecraft.client.gui.screens.") || findLoadedClass(name) != null) return super.loadClass(name, resolve);
            try {
               ClassNode node = read(name.replace('.', '/'));
               if (node.name.equals(SCREEN)) applyMixin(node);
               ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
               node.accept(writer);
               byte[] bytes = writer.toByteArray();
               return defineClass(name, bytes, 0, bytes.length);
            } catch (IOException e) {
               throw new ClassNotFoundException(name, e);
            }
         }
      };
   }

   private static ClassNode read(String internalName) throws IOException {
      ClassNode node = new ClassNode();
      new ClassReader(FabricHost.class.getResourceAsStream("/" + internalName + ".class"))
            .accept(new ClassRemapper(node, new SimpleRemapper(MIXIN, SCREEN)), 0);
      return node;
   }

   // Copies each @Inject handler into Screen, to run before each return of the method it names.
   private static void applyMixin(ClassNode screen) throws IOException {
      for (MethodNode handler : read(MIXIN).methods) {
         AnnotationNode inject = Annotations.getVisible(handler, Inject.class);
         if (inject == null) continue;
         // The annotation's at value is never read, so every handler lands before each return,
         // unlike Mixin, which injects at the point that at names, such as HEAD.
         List<String> targets = Annotations.getValue(inject, "method");
         screen.methods.stream().filter(method -> targets.contains(method.name)).forEach(method -> inject(method, handler));
         screen.methods.add(handler);
      }
   }

   // The call passes this, the method's arguments and a null CallbackInfo.
   private static void inject(MethodNode method, MethodNode handler) {
      for (AbstractInsnNode insn : method.instructions.toArray()) {
         if (insn.getOpcode() < Opcodes.IRETURN || insn.getOpcode() > Opcodes.RETURN) continue;
         MethodNode call = new MethodNode();
         GeneratorAdapter generator = new GeneratorAdapter(call, method.access, method.name, method.desc);
         generator.loadThis();
         generator.loadArgs();
         // Mixin would pass a CallbackInfo object here, whereas a handler that calls a method on
         // this null argument throws NullPointerException.
         generator.push((String) null);
         generator.visitMethodInsn(Opcodes.INVOKESPECIAL, SCREEN, handler.name, handler.desc, false);
         method.instructions.insertBefore(insn, call.instructions);
      }
   }
}
