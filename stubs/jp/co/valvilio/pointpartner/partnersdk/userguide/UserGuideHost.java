// Stand-in for the partner point SDK's user-guide host contract (outside SDK code): the activity
// whose pages are the user-guide fragments.
package jp.co.valvilio.pointpartner.partnersdk.userguide;

public interface UserGuideHost {
}
