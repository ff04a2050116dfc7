// Stands in for com.amazonaws.regions.Regions (AWS SDK).
package com.amazonaws.regions;

public enum Regions {
    US_EAST_1
}
