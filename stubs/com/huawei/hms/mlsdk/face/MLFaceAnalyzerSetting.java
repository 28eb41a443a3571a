/*
 * Stand-in for the HMS ML kit's face analyzer settings. The stand-in analyzer finds face boxes
 * only, so the feature, key point, shape and pose options are kept but change nothing.
 */
package com.huawei.hms.mlsdk.face;

public class MLFaceAnalyzerSetting {
    private MLFaceAnalyzerSetting() {
    }

    public static class Factory {
        public Factory setFeatureType(int featureType) {
            return this;
        }

        public Factory setKeyPointType(int keyPointType) {
            return this;
        }

        public Factory setShapeType(int shapeType) {
            return this;
        }

        public Factory setPoseDisabled(boolean poseDisabled) {
            return this;
        }

        public MLFaceAnalyzerSetting create() {
            return new MLFaceAnalyzerSetting();
        }
    }
}
