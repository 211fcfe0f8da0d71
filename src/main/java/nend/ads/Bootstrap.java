package nend.ads;

/**
 * Created once when AdViewRegistry loads.
 */
public final class Bootstrap {
}
