/*
 * Rebuilds MovieCertificate objects from a Parcel through MovieCertificate's Parcel constructor,
 * and allocates empty MovieCertificate arrays, so the untyped Parcelable.Creator methods return
 * properly typed instances.
 */
package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class MovieCertificateCreator implements Parcelable.Creator {
  @Override
  public Object createFromParcel(Parcel in) {
    return createMovieCertificate(in);
  }

  @Override
  public Object[] newArray(int size) {
    return createMovieCertificateArray(size);
  }

  public MovieCertificate createMovieCertificate(Parcel in) {
    return new MovieCertificate(in);
  }

  public MovieCertificate[] createMovieCertificateArray(int size) {
    return new MovieCertificate[size];
  }
}
