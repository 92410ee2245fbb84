package com.dalvavan.microserver.modules.messaging;

/**
 * A contact found for a phone number.
 */
class Contact {
    String phoneNumber;
    String id;
    String firstName;
    String lastName;
}
