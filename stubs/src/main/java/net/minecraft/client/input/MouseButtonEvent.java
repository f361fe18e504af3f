// Stand-in for a mouse click (host part, not shipped in the mod's jar); button 0 is the left one.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {}
