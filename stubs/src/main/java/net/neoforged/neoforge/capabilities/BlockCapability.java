// Stand-in for NeoForge's block capability, asked for by identity.
package net.neoforged.neoforge.capabilities;

public final class BlockCapability<T, C> {
}
