// Stand-in for Minecraft's Prediction: whether an inventory change is predicted on the client too.
package net.minecraft.util;

public enum Prediction {
    SERVER_ONLY
}
