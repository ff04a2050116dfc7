// Stands in for com.amazonaws.services.s3.model.CannedAccessControlList (AWS SDK).
package com.amazonaws.services.s3.model;

public enum CannedAccessControlList {
    PublicRead
}
