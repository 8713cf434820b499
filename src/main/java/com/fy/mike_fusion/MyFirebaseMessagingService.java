/*
 * Subclasses FirebaseMessagingService without overrides, keeping base behavior for every callback.
 */
package com.fy.mike_fusion;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
}
