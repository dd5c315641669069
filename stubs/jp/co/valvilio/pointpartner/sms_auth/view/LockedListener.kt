// Stand-in for the partner point SDK's SMS-auth screen contract LockedListener (outside SDK code).
package jp.co.valvilio.pointpartner.sms_auth.view

interface LockedListener
