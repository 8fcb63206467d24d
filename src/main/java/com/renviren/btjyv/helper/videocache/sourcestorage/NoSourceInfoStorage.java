/*
 * SourceInfoStorage that keeps nothing: put and release do nothing, and get returns null for every
 * url, so a lookup never finds stored info.
 */
package com.renviren.btjyv.helper.videocache.sourcestorage;

import com.renviren.btjyv.helper.videocache.SourceInfo;

public class NoSourceInfoStorage implements SourceInfoStorage {

  @Override
  public void put(String url, SourceInfo sourceInfo) {
  }

  @Override
  public SourceInfo get(String url) {
    return null;
  }

  @Override
  public void release() {
  }
}
