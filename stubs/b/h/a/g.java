// Stand-in for the support library's remote input (b.h.a.g); ChargingService adds none.
package b.h.a;

/**
 * Empty here; the library's RemoteInput carries a result key, a label and choices.
 */
public class g {
}
