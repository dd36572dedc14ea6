// Stand-in for media3 internals (a Player.Listener callback argument under its obfuscated name): not served here; only the empty d1.c1_2 callbacks take it.
package d1;

public class s1_2 {
}
