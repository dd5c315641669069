// Stand-in for card.io's io.card.payment.DetectionInfo, package-private in the served io.card:android-sdk:5.5.1
// and so out of reach of activities/CreditCardScanActivity; this public copy sits beside the real AAR in
// the same package. It carries what a scanned frame showed: the card edges found and the card read.
package io.card.payment;

public class DetectionInfo {
    public boolean complete;
    public boolean topEdge;
    public boolean bottomEdge;
    public boolean leftEdge;
    public boolean rightEdge;
    public CreditCard detectedCard;

    public DetectionInfo() {
        detectedCard = new CreditCard();
    }

    public CreditCard creditCard() {
        return detectedCard;
    }

    int numVisibleEdges() {
        return (topEdge ? 1 : 0) + (bottomEdge ? 1 : 0) + (leftEdge ? 1 : 0) + (rightEdge ? 1 : 0);
    }
}
