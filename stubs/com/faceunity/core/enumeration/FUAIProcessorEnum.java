// Stand-in for FaceUnity core (com.faceunity.core.enumeration.FUAIProcessorEnum): the AI processor a render uses.
package com.faceunity.core.enumeration;

public enum FUAIProcessorEnum {
    FACE_PROCESSOR
}
