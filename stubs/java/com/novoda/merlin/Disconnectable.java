// Stand-in for the com.novoda:merlin connectivity library, which no registry here serves.
package com.novoda.merlin;

public interface Disconnectable {
    void onDisconnect();
}
