/*
 * Plain holder of one ad's earnings data; AdStatsReporter prints ecpm and platform, and the boxed
 * ecpm may be null.
 */
package ecpm;

public class EcpmInfo {

    public Double ecpm;
    public double price;
    public String platform;
    public String network;

    public EcpmInfo(Double ecpm, double price, String platform, String network) {
        this.ecpm = ecpm;
        this.price = price;
        this.platform = platform;
        this.network = network;
    }
}
