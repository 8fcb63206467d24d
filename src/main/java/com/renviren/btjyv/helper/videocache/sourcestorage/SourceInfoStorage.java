package com.renviren.btjyv.helper.videocache.sourcestorage;

import com.renviren.btjyv.helper.videocache.SourceInfo;

/**
 * Source info storage for {@link SourceInfo}.
 */
public interface SourceInfoStorage {

  /**
   * Puts {@link SourceInfo} in storage.
   *
   * @param url        {@link String}. Url.
   * @param sourceInfo {@link SourceInfo}. SourceInfo.
   */
  void put(String url, SourceInfo sourceInfo);

  /**
   * Gets {@link SourceInfo} in storage if any or {@code null} otherwise.
   *
   * @param url {@link String}. Url.
   * @return {@link SourceInfo} or {@code null}.
   */
  SourceInfo get(String url);

  /**
   * Releases {@link SourceInfo} storage.
   */
  void release();
}
